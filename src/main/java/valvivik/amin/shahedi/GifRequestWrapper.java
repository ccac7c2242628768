/*
 * Wraps a Glide GIF request builder with the same chained options as BitmapRequestWrapper: each
 * option stores the builder Glide returns and returns this wrapper. IntoImageView is the only
 * method here that starts a load. The GIF is therefore shown in an ImageView and is never handed
 * back as an object.
 */
package valvivik.amin.shahedi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import com.bumptech.glide.GifRequestBuilder;

public class GifRequestWrapper {

    private GifRequestBuilder requestBuilder;

    GifRequestWrapper(GifRequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public GifRequestWrapper DontAnimate() {
        requestBuilder = requestBuilder.dontAnimate();
        return this;
    }

    public GifRequestWrapper SkipMemoryCache(boolean skipMemoryCache) {
        requestBuilder = requestBuilder.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public GifRequestWrapper DiskCacheStrategy(int DiskCacheStrategy) {
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = null;
        // Codes 1 to 4 map to ALL, NONE, RESULT and SOURCE. Other values leave the request's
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

    public GifRequestWrapper CenterCrop() {
        requestBuilder = requestBuilder.centerCrop();
        return this;
    }

    /**
     * The bitmap becomes a BitmapDrawable built with the application's resources before Glide
     * receives it. Placeholder converts its bitmap the same way.
     */
    public GifRequestWrapper Error(Bitmap Bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
        requestBuilder = requestBuilder.error(bitmapDrawable);
        return this;
    }

    public GifRequestWrapper Placeholder(Bitmap Bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
        requestBuilder = requestBuilder.placeholder(bitmapDrawable);
        return this;
    }

    public GifRequestWrapper FitCenter() {
        requestBuilder = requestBuilder.fitCenter();
        return this;
    }

    /**
     * Passed to override, so Glide decodes at Width by Height instead of the target view's
     * measured size.
     */
    public GifRequestWrapper Resize(int Width, int Height) {
        requestBuilder = requestBuilder.override(Width, Height);
        return this;
    }

    /**
     * The tag is cleared first because Glide keeps its own request in the view's tag and throws
     * when it finds a tag of another type. Any tag the app had stored on the view is overwritten.
     */
    public void IntoImageView(ImageViewWrapper ImageViewWrapper) {
        ImageViewWrapper.setTag(null);
        requestBuilder.into(ImageViewWrapper.getObject());
    }

    public GifRequestWrapper DontTransform() {
        requestBuilder = requestBuilder.dontTransform();
        return this;
    }

}
