/*
 * Wraps a Glide bitmap request so B4A code can build it by chaining. Each option method replaces
 * requestBuilder with the builder Glide returns and hands back this same wrapper, so options
 * accumulate on one request. Get, IntoTarget, IntoTarget2 and IntoImageView then start the load.
 * The constructor is package-private, so wrappers are created by code in this package.
 */
package valvivik.amin.shahedi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.concurrent.ExecutionException;

public class BitmapRequestWrapper {

    private BitmapRequestBuilder requestBuilder;

    /**
     * BitmapTypeRequest is itself a BitmapRequestBuilder, so it is stored as the builder without
     * any conversion.
     */
    BitmapRequestWrapper(BitmapTypeRequest requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public BitmapRequestWrapper DontAnimate() {
        requestBuilder = requestBuilder.dontAnimate();
        return this;
    }

    public BitmapRequestWrapper SkipMemoryCache(boolean skipMemoryCache) {
        requestBuilder = requestBuilder.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public BitmapRequestWrapper DiskCacheStrategy(int DiskCacheStrategy) {
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = null;
        // Codes 1 to 4 map to ALL, NONE, RESULT and SOURCE. Any other value leaves the request's
        // strategy as it was.
        switch (DiskCacheStrategy) {
            case 1:
                diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
                break;
            case 2:
                diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
                break;
            case 3:
                diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT;
                break;
            case 4:
                diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE;
                break;
            default:
                return this;
        }
        requestBuilder = requestBuilder.diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    public BitmapRequestWrapper CenterCrop() {
        requestBuilder = requestBuilder.centerCrop();
        return this;
    }

    /**
     * Blocks the calling thread until Glide delivers a Width by Height bitmap. A failed load
     * surfaces as ExecutionException, and an interruption while waiting as InterruptedException.
     */
    public BitmapWrapper Get(int Width, int Height) throws InterruptedException, ExecutionException {
        BitmapWrapper bitmapWrapper = new BitmapWrapper();
        bitmapWrapper.setObject((Bitmap) requestBuilder.into(Width, Height).get());
        return bitmapWrapper;
    }

    /**
     * A SimpleTarget built without a size loads the image at its original size. On success the
     * event name is lowercased and given a suffix, so "Photo" raises photo_onbitmapready with the
     * bitmap and the tag, and the bitmap wrapper is the sender. Only onResourceReady is
     * overridden, so a failed load raises no event.
     */
    public void IntoTarget(final BA ba, final String EventName, final Object tag) {
        requestBuilder.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                BitmapWrapper bitmapWrapper = new BitmapWrapper();
                bitmapWrapper.setObject(bitmap);
                ba.raiseEvent(bitmapWrapper, EventName.toLowerCase() + "_onbitmapready", bitmapWrapper, tag);

            }
        });
    }

    /**
     * Same as IntoTarget, except the target asks Glide for a Width by Height bitmap.
     */
    public void IntoTarget2(final BA ba, int Width, int Height, final String EventName, final Object tag) {
        requestBuilder.into(new SimpleTarget<Bitmap>(Width, Height) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapWrapper bitmapWrapper = new BitmapWrapper();
                bitmapWrapper.setObject(bitmap);
                ba.raiseEvent(bitmapWrapper, EventName.toLowerCase() + "_onbitmapready", bitmapWrapper, tag);
            }
        });
    }

    /**
     * The bitmap is wrapped in a BitmapDrawable built with the application's resources, so it
     * takes the screen density. Placeholder does the same for the image shown while the load runs.
     */
    public BitmapRequestWrapper Error(Bitmap Bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
        requestBuilder = requestBuilder.error(bitmapDrawable);
        return this;
    }

    public BitmapRequestWrapper Placeholder(Bitmap Bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
        requestBuilder = requestBuilder.placeholder(bitmapDrawable);
        return this;
    }

    public BitmapRequestWrapper FitCenter() {
        requestBuilder = requestBuilder.fitCenter();
        return this;
    }

    public BitmapRequestWrapper Resize(int Width, int Height) {
        requestBuilder = requestBuilder.override(Width, Height);
        return this;
    }

    /**
     * Glide 3 keeps its request in the view's tag and rejects a tag of any other type, so the tag
     * is cleared first. Any tag the app had set on this view is lost.
     */
    public void IntoImageView(ImageViewWrapper ImageViewWrapper) {
        ImageViewWrapper.setTag(null);
        requestBuilder.into(ImageViewWrapper.getObject());
    }

    public BitmapRequestWrapper DontTransform() {
        requestBuilder = requestBuilder.dontTransform();
        return this;
    }

    public BitmapRequestWrapper Approximate() {
        requestBuilder = requestBuilder.approximate();
        return this;
    }

}
