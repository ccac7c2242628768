package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Headers;

/**
 * Wraps a GET request builder. Results are raised as _onsucsess or _onerror events carrying the
 * request tag.
 */
@BA.ShortName("GetRequest")
public class GetRequestRaper extends AbsObjectWrapper<ANRequest.GetRequestBuilder<?>> {
	

	private BA ba;
	private String EventName;
	public GetRequestRaper(ANRequest.GetRequestBuilder<?> builder ,BA _ba ,String _eventName){
		ba = _ba;
		EventName = _eventName;
		setObject(builder);
	}
	
	public GetRequestRaper() {
		
	}
	
	
	/**
	 * true calls forceCancel and false calls cancel. Both look the request up by the tag of the
	 * built request.
	 */
	public void Cancel(boolean _forceCancel){
		if (_forceCancel) {
			AndroidNetworking.forceCancel(getObject().build().getTag());	
		}else {
			AndroidNetworking.cancel(getObject().build().getTag());
		}
	}
	
	public GetRequestRaper addParametrs(String key ,String value){
		getObject().addQueryParameter(key,value);
		return this;
	}
	
	public GetRequestRaper addHeader(String key ,String value){
		getObject().addHeaders(key,value);
		return this;
	}
	
	
	/**
	 * Each field is copied in its own try, so a null response or cause leaves only that field
	 * empty and the error event is still raised.
	 */
	private void reportError(ANError _error){
		com.seltatec.Error error= new Error();
		try {
			error.setErrorBody(_error.getErrorBody());
		} catch (Exception e) {
			
		}
		try {
			error.setResponseBody(_error.getResponse().toString());
		} catch (Exception e) {
			
		}
		try {
			error.setErrorMsage(_error.getMessage());
		} catch (Exception e) {
			
		}
		try {
			error.setErrorLocalizedMsage(_error.getLocalizedMessage());
		} catch (Exception e) {
			
		}
		try {
			error.setErrorDetails(_error.getErrorDetail());
		} catch (Exception e) {
			
		}
		try {
			error.setCauseMessage(_error.getCause().getMessage());
		} catch (Exception e) {
			
		}
		ba.raiseEvent(this, EventName+"_onError".toLowerCase(), error,(getObject().build().getTag()));
	}
	
	
	/**
	 * URLs matched by isHtml are fetched on a separate thread with a plain URL connection,
	 * all others go through the networking library.
	 */
	public void  executRequest(){
		// A null URL always goes through the library path.
		final ANRequest request = getObject().build();
		final String url = request.getUrl();
		if (url != null && isHtml(url)) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					getHtml(url);
				}
			}).start();
		}else {
			request.getAsString(new StringRequestListener() {
				
				@Override
				public void onResponse(String response) {
					ba.raiseEvent(this, EventName+"_onSucsess".toLowerCase(), response,(getObject().build().getTag()));
				}
				
				@Override
				public void onError(ANError error) {
					reportError(error);
				}
			});
		}
		
	}
	private boolean isHtml(String uri){
			return uri.endsWith("html") || uri.endsWith("com")||uri.endsWith("ir")||	uri.endsWith("co")||uri.endsWith("app");
	}
	
	
	
	
	
	
	/**
	 * Runs on the thread started by executRequest. Any exception is wrapped in an ANError with
	 * detail "connectionError" and sent through reportError on the main thread. Both request paths
	 * therefore end in the same _onerror event.
	 */
	private void getHtml(String url) {
        HttpURLConnection connection = null;
        try {
            URL uri = new URL(url);
           
            if (url.startsWith("https")) {

                HttpsURLConnection urlConnection =(HttpsURLConnection)uri.openConnection();
                connection = urlConnection;
                 urlConnection.setRequestMethod("GET");
                     urlConnection.setDoInput(true);
     				addHeaders(urlConnection);

     				InputStream ins=urlConnection.getInputStream();
     			
     				String json_string=convertStreamToString(ins);
     				// The event is raised on the main thread, as the library path raises it.
     				ba.raiseEventFromUI(this, EventName+"_onSucsess".toLowerCase(), json_string,(getObject().build().getTag()));
            
            }else {
                HttpURLConnection urlConnection =(HttpURLConnection)uri.openConnection();
                connection = urlConnection;
                 urlConnection.setRequestMethod("GET");
                     urlConnection.setDoInput(true);
     				addHeaders(urlConnection);

     				InputStream ins=urlConnection.getInputStream();
     			
     				String json_string=convertStreamToString(ins);
     				ba.raiseEventFromUI(this, EventName+"_onSucsess".toLowerCase(), json_string,(getObject().build().getTag()));
            }
           
        } catch (Exception e) {
            final ANError error = new ANError(e.getMessage(), e);
            error.setErrorDetail("connectionError");
            BA.handler.post(new Runnable() {
            	
            	@Override
            	public void run() {
            		reportError(error);
            	}
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

	/** Sends the headers added with addHeader on the plain connection too. */
	private void addHeaders(HttpURLConnection connection) {
		Headers headers = getObject().build().getHeaders();
		for (int i = 0; i < headers.size(); i++) {
			connection.addRequestProperty(headers.name(i), headers.value(i));
		}
	}
	
	
	/**
	 * Appends "\n" after every line, so "a\r\nb" comes back as "a\nb\n". Uses the default charset.
	 * A read error is thrown on, so a cut-off body ends in the error event, and the stream is closed
	 * in every case.
	 */
	private String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	
	
        	
        	
	

}
