// Stand-in for Fast Android Networking's AndroidNetworking (not served by any registry): holds the
// OkHttp client that requests go through, the requests that are running (to cancel them by tag),
// and the bitmap cache of ANImageView.
package com.androidnetworking;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;
    private static ExecutorService executor;
    private static final List<ANRequest> running = new ArrayList<>();
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(50);

    /**
     * The context is ignored in this stub, while the library's initialize also uses it to set up
     * its own internals.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ANRequest.GetRequestBuilder<?> get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ANRequest.PostRequestBuilder<?> post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ANRequest.MultiPartBuilder<?> upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    /** Cancels the running requests with this tag, unless their response has already come. */
    public static void cancel(Object tag) {
        cancel(tag, false);
    }

    /** Cancels the running requests with this tag, even those whose response has already come. */
    public static void forceCancel(Object tag) {
        cancel(tag, true);
    }

    private static void cancel(Object tag, boolean force) {
        for (ANRequest request : snapshot()) {
            if (tag == null ? request.getTag() == null : tag.equals(request.getTag())) {
                request.cancel(force);
            }
        }
    }

    public static void evictAllBitmap() {
        bitmapCache.evictAll();
    }

    /** Stops every running request and the threads; a later request starts afresh. */
    public static synchronized void shutDown() {
        for (ANRequest request : snapshot()) {
            request.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        evictAllBitmap();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void register(ANRequest request) {
        synchronized (running) {
            running.add(request);
        }
    }

    public static void unregister(ANRequest request) {
        synchronized (running) {
            running.remove(request);
        }
    }

    private static List<ANRequest> snapshot() {
        synchronized (running) {
            return new ArrayList<>(running);
        }
    }
}
