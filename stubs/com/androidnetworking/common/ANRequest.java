// Stand-in for Fast Android Networking's ANRequest and its builders (not served by any registry):
// a request built from a URL, tag, headers and parameters, sent over the OkHttp client that
// AndroidNetworking holds, with its listeners called on the main thread. While it runs it is
// listed under its tag, so that AndroidNetworking.cancel/forceCancel can stop it.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private final Builder<?> b;
    private final String url;
    private UploadProgressListener uploadProgressListener;
    private volatile Call call;
    private volatile boolean responded;
    private volatile boolean cancelled;

    private ANRequest(Builder<?> builder) {
        b = builder;
        HttpUrl parsed = builder.url == null ? null : HttpUrl.parse(builder.url);
        if (parsed == null || builder.queryParameters.isEmpty()) {
            url = builder.url;
        } else {
            HttpUrl.Builder ub = parsed.newBuilder();
            for (Map.Entry<String, String> e : builder.queryParameters.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            url = ub.build().toString();
        }
    }

    /** The URL the request goes to, query parameters included. */
    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return b.tag;
    }

    public Headers getHeaders() {
        return b.headers.build();
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public void getAsString(StringRequestListener listener) {
        execute(ResponseBody::string, listener::onResponse, listener::onError);
    }

    public void getAsBitmap(BitmapRequestListener listener) {
        execute(body -> decode(body.bytes()), listener::onResponse, listener::onError);
    }

    /** A plain cancel leaves a request whose response has already come; a forced one stops it too. */
    public void cancel(boolean force) {
        if (!force && responded) {
            return;
        }
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private interface Parser<R> {
        R parse(ResponseBody body) throws IOException;
    }

    private <R> void execute(final Parser<R> parser, final Consumer<R> onResponse, final Consumer<ANError> onError) {
        AndroidNetworking.register(this);
        Runnable run = () -> {
            R result = null;
            ANError error = null;
            try {
                call = AndroidNetworking.getClient().newCall(toOkHttpRequest());
                if (cancelled) {
                    call.cancel();
                }
                try (Response response = call.execute()) {
                    responded = true;
                    if (!response.isSuccessful()) {
                        error = new ANError(response, response.body().string());
                    } else if ((result = parser.parse(response.body())) == null) {
                        error = new ANError("The response could not be read", null);
                        error.setErrorDetail("parseError");
                    }
                }
            } catch (IOException e) {
                error = new ANError(e.getMessage(), e);
                error.setErrorDetail("connectionError");
            }
            final R res = result;
            final ANError err = error;
            AndroidNetworking.runOnMain(() -> {
                AndroidNetworking.unregister(this);
                if (cancelled) {
                    ANError c = new ANError("Request cancelled", err);
                    c.setErrorDetail("requestCancelledError");
                    onError.accept(c);
                } else if (err != null) {
                    onError.accept(err);
                } else {
                    onResponse.accept(res);
                }
            });
        };
        (b.executor != null ? b.executor : AndroidNetworking.getExecutor()).execute(run);
    }

    private Request toOkHttpRequest() throws IOException {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Not an http or https URL: " + url);
        }
        Request.Builder rb = new Request.Builder().url(httpUrl).headers(getHeaders());
        if (b.method.equals("GET")) {
            return rb.get().build();
        }
        RequestBody body;
        if (b.multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : b.multipartParameters.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : b.multipartFiles.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
                mb.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), e.getValue()));
            }
            body = mb.build();
        } else if (b.jsonBody != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), b.jsonBody.toString());
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : b.bodyParameters.entrySet()) {
                fb.add(e.getKey(), e.getValue());
            }
            body = fb.build();
        }
        return rb.post(uploadProgressListener == null ? body : withProgress(body)).build();
    }

    /** Reports the bytes written so far to the upload listener, on the main thread. */
    private RequestBody withProgress(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        super.write(source, count);
                        final long now = sent += count;
                        AndroidNetworking.runOnMain(() -> uploadProgressListener.onProgress(now, total));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    /** Decodes the picture, scaled down to fit the maximum width and height when they are set. */
    private Bitmap decode(byte[] data) {
        // The whole picture is decoded at full size and then scaled here, while the library
        // subsamples it to the maximum size as it decodes.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(b.maxWidth > 0 ? (float) b.maxWidth / bitmap.getWidth() : 1f,
                b.maxHeight > 0 ? (float) b.maxHeight / bitmap.getHeight() : 1f);
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        final String method;
        final String url;
        Object tag;
        Priority priority = Priority.MEDIUM;
        final Headers.Builder headers = new Headers.Builder();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        final Map<String, String> multipartParameters = new LinkedHashMap<>();
        final Map<String, File> multipartFiles = new LinkedHashMap<>();
        JSONObject jsonBody;
        Executor executor;
        int maxWidth;
        int maxHeight;
        boolean multipart;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        /**
         * The priority is stored here but never read, so requests run as they come on one cached
         * pool, while the library orders its queue by priority.
         */
        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            headers.add(key, value);
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    @SuppressWarnings("unchecked")
    public static class GetRequestBuilder<T extends GetRequestBuilder<T>> extends Builder<T> {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }

        public T addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return (T) this;
        }

        public T setBitmapMaxWidth(int width) {
            maxWidth = width;
            return (T) this;
        }

        public T setBitmapMaxHeight(int height) {
            maxHeight = height;
            return (T) this;
        }
    }

    @SuppressWarnings("unchecked")
    public static class PostRequestBuilder<T extends PostRequestBuilder<T>> extends Builder<T> {
        public PostRequestBuilder(String url) {
            super("POST", url);
        }

        public T addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return (T) this;
        }

        public T addJSONObjectBody(JSONObject json) {
            jsonBody = json;
            return (T) this;
        }
    }

    @SuppressWarnings("unchecked")
    public static class MultiPartBuilder<T extends MultiPartBuilder<T>> extends Builder<T> {
        public MultiPartBuilder(String url) {
            super("POST", url);
            multipart = true;
        }

        public T addMultipartParameter(String key, String value) {
            multipartParameters.put(key, value);
            return (T) this;
        }

        public T addMultipartFile(String key, File file) {
            multipartFiles.put(key, file);
            return (T) this;
        }

        public T setExecutor(Executor executor) {
            this.executor = executor;
            return (T) this;
        }
    }
}
