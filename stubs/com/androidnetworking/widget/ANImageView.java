// Stand-in for Fast Android Networking's ANImageView (not served by any registry): an ImageView
// that fetches the picture at a URL (kept in AndroidNetworking's bitmap cache), shows the default
// image while it loads and the error image when it fails, and tells its OnImageLoad the outcome.
package com.androidnetworking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;

public class ANImageView extends ImageView {

    public interface OnImageLoad {
        void onLoad(boolean isOk);
    }

    private String url;
    private int defaultImageResId;
    private int errorImageResId;

    public ANImageView(Context context) {
        super(context);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorImageResId = resId;
    }

    public void setImageUrl(final String imageUrl, final OnImageLoad onImageLoad) {
        url = imageUrl;
        Bitmap cached = imageUrl == null ? null : AndroidNetworking.bitmapCache.get(imageUrl);
        if (cached != null) {
            setImageBitmap(cached);
            onImageLoad.onLoad(true);
            return;
        }
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
        // The size is read at call time, so before layout it is 0 and the picture is not scaled
        // down; the library's ANImageView waits for layout before loading.
        AndroidNetworking.get(imageUrl).setBitmapMaxWidth(getWidth()).setBitmapMaxHeight(getHeight()).build()
                .getAsBitmap(new BitmapRequestListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        AndroidNetworking.bitmapCache.put(imageUrl, bitmap);
                        if (imageUrl == url) {
                            setImageBitmap(bitmap);
                        }
                        onImageLoad.onLoad(true);
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (errorImageResId != 0 && imageUrl == url) {
                            setImageResource(errorImageResId);
                        }
                        onImageLoad.onLoad(false);
                    }
                });
    }
}
