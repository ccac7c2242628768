/*
 * Wraps a GET request builder so a script can cap the decoded bitmap size, start the download and
 * get the result as an event. The constructor stores the builder, the BA and the event prefix. The
 * size setters return this so calls chain. startgetBitmap builds the request and reports success
 * or failure through ba.raiseEvent, passing the request tag as text.
 */
package com.seltatec;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;

@BA.ShortName("GetBitmapReQuest")
public class GetBitmapReQuest extends AbsObjectWrapper<ANRequest.GetRequestBuilder<?>> {
	
	private BA ba;
	private String EventName;
	public GetBitmapReQuest(ANRequest.GetRequestBuilder<?> builder ,BA _ba ,String _eventName){
		ba = _ba;
		EventName = _eventName;
		setObject(builder);
	}
	
	/**
	 * Leaves ba, EventName and the wrapped builder unset, so the other methods need the
	 * three-argument constructor first.
	 */
	public GetBitmapReQuest() {
		
	}
	
	public GetBitmapReQuest setBitmapMaxHeight(int _BitmapMaxHeight)  {
		getObject().setBitmapMaxHeight(_BitmapMaxHeight);
		return this;
	}
	public GetBitmapReQuest setBitmapMaxWidth(int _BitmapMaxWidth)  {
		getObject().setBitmapMaxWidth(_BitmapMaxWidth);
		return this;
	}
	
	
	public void startgetBitmap(){
		getObject().build().getAsBitmap(new BitmapRequestListener() {
			
			@Override
			public void onResponse(Bitmap bitmap) {
				// Only the suffix is lowercased, so the prefix "Img" gives the event
				// "Img_ongetbitmapoklistener".
				ba.raiseEvent(this, EventName+"_onGetBitmapOkListener".toLowerCase(), bitmap,(getObject().build().getTag().toString()));
			}
			
			@Override
			public void onError(ANError anError) {
				// Each field is copied in its own try, so when one getter throws, for example
				// because getCause() is null, that field stays unset and the rest are still
				// filled.
				com.seltatec.Error error= new Error();
				try {
					error.setErrorBody(anError.getErrorBody());
				} catch (Exception e) {
					
				}
				try {
					error.setResponseBody(anError.getResponse().toString());
				} catch (Exception e) {
					
				}
				try {
					error.setErrorMsage(anError.getMessage());
				} catch (Exception e) {
					
				}
				try {
					error.setErrorLocalizedMsage(anError.getLocalizedMessage());
				} catch (Exception e) {
					
				}
				try {
					error.setErrorDetails(anError.getErrorDetail());
				} catch (Exception e) {
					
				}
				try {
					error.setCauseMessage(anError.getCause().getMessage());
				} catch (Exception e) {
					
				}
				ba.raiseEvent(this, EventName+"_onGetBitmapErrorListener".toLowerCase(), error,(getObject().build().getTag().toString()));
			}
		});
	}
	
	
	
	

}
