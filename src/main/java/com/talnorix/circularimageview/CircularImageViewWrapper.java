/*
 * Exposes a circular image view to B4A, passing border, selector and shadow settings straight to
 * the view. The B4A runtime calls innerInitialize, which creates the view; every other method
 * assumes it already exists.
 */
package com.talnorix.circularimageview;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import com.pkmmte.circularimageview.CircularImageView;

@BA.ShortName("CircularImageView")
@BA.Author("sample-author")
@BA.Version(0.51f)
public class CircularImageViewWrapper extends ViewWrapper<CircularImageView> {
    
    public void AddShadowLayer(float RADIUS , float DX , float DY , int SHADOW_COLOR){
     getObject().addShadowLayer(RADIUS,DX,DY,SHADOW_COLOR);
    }
    
    public void setBorderWidth(int Width){
        getObject().setBorderWidth(Width);
    }
    
    public void setBorderColor(int COLOR){
      getObject().setBorderColor(COLOR);
    }
    
    
    public void setSelectorColor(int SelectorColor){
         getObject().setSelectorColor(SelectorColor);
    }
    
    public void setSelectorStrokeWidth(int selectorStrokeWidth){
        getObject().setSelectorStrokeWidth(selectorStrokeWidth);
    }
    
    public void setSelectorStrokeColor(int color){
        getObject().setSelectorStrokeColor(color);
    }
    
    
    public void AddDefaultShadow(){
        getObject().addShadow();
    }
    
    public boolean isSelected(){
        return getObject().isSelected();
    }
    
    public void Refresh(){
        getObject().invalidate();
    }
    
    /**
     * Unwraps the B4A drawable to the Android drawable and invalidates so the view redraws with it
     * at once.
     */
    public void SetDrawable(BitmapDrawable drawable){
        getObject().setImageDrawable(drawable.getObject());
        getObject().invalidate();
    }
    
    
    
	@Override
	public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
			// A new view is created only when no existing object should be kept, using the B4A
			// context.
			if (!keepOldObject) {setObject(new CircularImageView(ba.context));}
			// Passes true so the base class keeps the view just set instead of creating another
			// one.
			super.innerInitialize(ba, eventName, true);
		}
    
}
