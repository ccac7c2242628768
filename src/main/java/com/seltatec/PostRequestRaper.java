/*
 * Wraps a POST request builder for a script. The add methods put form parameters, a JSON body or
 * headers on the builder and return this so calls chain. executRequest sends the request and reads
 * the reply as a string. The outcome arrives as a success or error event that carries the request
 * tag, and Cancel uses that same tag to stop the request.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

@BA.ShortName("PostRequest")
public class PostRequestRaper extends AbsObjectWrapper<ANRequest.PostRequestBuilder<?>> {
	
	private BA ba;
	private String EventName;
	
	public PostRequestRaper(ANRequest.PostRequestBuilder<?> builder ,BA _ba ,String _eventName){
		ba = _ba;
		EventName = _eventName;
		setObject(builder);
	}
	
	public PostRequestRaper() {
		
	}
	
	/**
	 * true cancels through forceCancel and false through the normal cancel; both select requests
	 * by the builder's tag.
	 */
	public void Cancel(boolean _forceCancel){
		if (_forceCancel) {
			AndroidNetworking.forceCancel(getObject().build().getTag());	
		}else {
			AndroidNetworking.cancel(getObject().build().getTag());
		}
	}
	
	
	public  PostRequestRaper addParametrs(String key ,String value){
		getObject().addBodyParameter(key,value);
		return this;
	}
	
	
	/**
	 * Sets a JSON object as the request body, while addParametrs adds form body fields.
	 */
	public  PostRequestRaper addJSONParametrs(JSONObject value){
		getObject().addJSONObjectBody(value);
		return this;
	}
	
	
	
	public PostRequestRaper addHeader(String key ,String value){
		getObject().addHeaders(key,value);
		return this;
	}
	
	
	public void executRequest(){
		getObject().build().getAsString(new StringRequestListener() {
			
			@Override
			public void onResponse(String response) {
				// The name is the prefix plus the lowercased suffix, so "Login" gives
				// "Login_onsucsess".
				ba.raiseEvent(this, EventName+"_onSucsess".toLowerCase(), response,getObject().build().getTag());
			}
			
			@Override
			public void onError(ANError error) {
				reportError(error);
			}
		});
	}
	
	/**
	 * Copies each ANError field into an Error inside its own try, so a getter that throws leaves
	 * only that field empty. It then raises the "_onerror" event with the tag.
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
	

}
