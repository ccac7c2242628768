/*
 * Holds a network image view for a script. initialize creates the view with wrap-content layout
 * params and a click handler. The setters change its size, placeholder, error image and
 * visibility. setImageUrl starts a load whose result comes back as an event. Event names use the
 * prefix that initialize lowercases, so initialize must run before any other method.
 */
package com.seltatec;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import anywheresoftware.b4a.BA;

import com.androidnetworking.widget.ANImageView;

@BA.ShortName("PersianNetIMG")
public class PersianNetIMG  {
	
	private ANImageView imageView;
	private BA ba;
	private String Event;
	
	public void initialize(BA _ba ,String _event){
		imageView = new ANImageView(_ba.context);
		ba = _ba;
		Event = _event.toLowerCase();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.WRAP_CONTENT,
		            RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With the prefix "MyImg" this raises "myimg_onimgclick".
				ba.raiseEvent(this, Event+"_onImgClick".toLowerCase());
			}
		});
	}
	
	
	public ImageView getView(){
		return imageView;
	}
	
	
	/**
	 * Resets both sizes to wrap content and requests a new layout so the view resizes to its
	 * drawable.
	 */
	public void setToMatchBitmap(){
		imageView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		imageView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		imageView.requestLayout();
	}
	
	
	/**
	 * Changes only the layout params; unlike setToMatchBitmap, it does not call requestLayout
	 * itself.
	 */
	public void seTwith(int _width){
		imageView.getLayoutParams().width = _width;
		
	}
	
	
	public void seTheight(int _height){
		imageView.getLayoutParams().height = _height;
	}
	
	
	public void setDefaultImageResId(int _imageResID){
		imageView.setDefaultImageResId(_imageResID);
	}
	
	
	/**
	 * Shows the given bitmap right away, instead of registering a resource id as a placeholder.
	 */
	public void setDefaultImageResId(Bitmap _default){
		imageView.setImageBitmap(_default);
	}
	
	
	public void setErrorImageResId(int _imageResID){
		imageView.setErrorImageResId(_imageResID);
	}
	
	
	
	public Bitmap getBitmap(){
		BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
		Bitmap bitmap = bitmapDrawable.getBitmap();
		return bitmap;
	}
	
	
	public void setImageUrl(String _Url){
		imageView.setImageUrl(_Url, new ANImageView.OnImageLoad() {
			
			@Override
			public void onLoad(boolean isOk) {
				// isOk is the single event argument and tells whether the load succeeded.
				ba.raiseEvent(this, Event+"_OnLoad".toLowerCase(), isOk);
			}
		});
	}

	public void seTVisibility (boolean IsVisible){
		if (IsVisible) {
			imageView.setVisibility(View.VISIBLE);
		}else {
			// GONE also removes the view's space from the layout.
			imageView.setVisibility(View.GONE);
		}
			
	}

}
