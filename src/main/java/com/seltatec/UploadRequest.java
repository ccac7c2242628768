/*
 * Builds and runs a multipart upload for a script. String parts, file parts and headers are added
 * to the builder, and each add returns this so calls chain. startUpload builds the request,
 * reports progress while it sends, and ends in a success or error event. Every event carries the
 * request tag as its last argument. Cancel takes the tag as a parameter, so it stops whatever
 * requests carry that tag.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.util.concurrent.Executors;

@BA.ShortName("UploadRequest")
public class UploadRequest extends AbsObjectWrapper<ANRequest.MultiPartBuilder<?>> {
	
	
	private BA ba;
	private String EventName;
	public UploadRequest(ANRequest.MultiPartBuilder<?> builder ,BA _ba ,String _eventName){
		ba = _ba;
		EventName = _eventName;
		setObject(builder);
	}
	
	
	public UploadRequest() {
		
	}
	
	
	
	public UploadRequest addMultipartParameter(String key ,String value){
		getObject().addMultipartParameter(key,value);
		return this;
	}
	
	
	public UploadRequest addHeader(String key ,String value){
		getObject().addHeaders(key,value);
		return this;
	}
	

	
	
	/**
	 * true installs a new executor on every call, whose thread ends once it has been idle for a
	 * minute. false leaves whatever executor is already set.
	 */
	public UploadRequest setisRunToAnotherThread(boolean status){
		if (status) {
			getObject().setExecutor(Executors.newCachedThreadPool());
		}
		return this;
	}
	
	
	/**
	 * The path is wrapped in a File exactly as given; it is not checked here.
	 */
	public UploadRequest addMultipartFile( String key ,String Path){
		File file = new File(Path);
		getObject().addMultipartFile(key, file);
		return this;
	}
	
	
	/**
	 * Unlike the other request wrappers, this one takes the tag as a parameter. true calls
	 * forceCancel and false calls the normal cancel, and the method returns this for chaining.
	 */
	public UploadRequest Cancel(String _tag ,boolean _forceCancel){
		if (_forceCancel) {
			AndroidNetworking.forceCancel(_tag);	
		}else {
			AndroidNetworking.cancel(_tag);
		}
		return this;
	}
	
	public void startUpload(){
		
		// The progress listener is set on the built request, and that same request is then started
		// with getAsString.
		getObject().build().setUploadProgressListener(new UploadProgressListener() {
			
			@Override
			public void onProgress(long bytesUploaded, long totalBytes) {
				// Raises "<prefix>_onuploadprogress" with the bytes sent so far and the total, for
				// example 512 and 2048 when a quarter has been sent.
				ba.raiseEvent(this, EventName+"_onUploadProgress".toLowerCase(), bytesUploaded,totalBytes,(getObject().build().getTag()));
			}
		}).getAsString(new StringRequestListener() {
			
			@Override
			public void onResponse(String response) {
				ba.raiseEvent(this, EventName+"_onUploadSucsess".toLowerCase(), response,(getObject().build().getTag()));
			}
			
			@Override
			public void onError(ANError error) {
				reportError(error);
				
			}
		});
	}
	
	
	
	
	/**
	 * Copies each field the same way as the other wrappers, but raises "_onuploaderror" so upload
	 * failures have their own event name.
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
		ba.raiseEvent(this, EventName+"_onUploadError".toLowerCase(), error,(getObject().build().getTag()));
	}

}
