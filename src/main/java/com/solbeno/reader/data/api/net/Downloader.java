/*
 * Fetches a URL into a file on a background OkHttp thread and reports progress, completion and
 * failure to a listener on the main thread. download builds its own client, whose network
 * interceptor wraps the response body in ProgressBody.ProgressResponseBody. Each read while the
 * body is written to disk therefore yields a percentage. All listener calls are posted through the
 * singleton's main-looper Handler, so callers can update UI from them. The listener must be
 * non-null, because every callback calls it without a check.
 */
package com.solbeno.reader.data.api.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {
    private static Downloader INSTANCE = new Downloader();
    private Handler mainHandler;

    private Downloader() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void download(String url, final File file, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // A fresh client is built for each call, without RetrofitClient's cache, timeouts or
        // SignInterceptor. The URL is fetched exactly as given, with OkHttp's default settings.
        new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressBody.ProgressResponseBody(originalResponse.body(), new ProgressBody.ProgressListener() {
                    @Override
                    public void onProgress(final long bytesRead, final long contentLength, boolean done) {
                        // Skips the final done report and any server that sends no length (-1).
                        // For example, 512000 of 2048000 bytes gives 512000*100/2048000 = 25. The
                        // multiplication stays in long, so large files do not overflow before the
                        // division. 100 is never posted from here; onFinish signals the end.
                        if (!done && contentLength != -1) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 设置进度
                                    listener.onProgress((int) (bytesRead * 100 / contentLength));
                                }
                            });
                        }

                    }
                })).build();
            }
        }).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                try {
                    // An error status is reported, so its page is never saved as the file.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("缺少文件");
                    }
                    // 写文件
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        // writeAll pulls the body through the byte-counting source, and that is
                        // what drives the progress callbacks. The sink is closed by
                        // try-with-resources before onFinish is posted, so the listener sees a
                        // complete file.
                        sink.writeAll(response.body().source());
                        sink.flush();
                    }
                    mainHandler.post(() -> listener.onFinish(file));
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });

                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // branch that reports an error.
                    response.close();
                }
            }
        });
    }

    public interface DownloadListener {

        void onProgress(int currentLength);

        void onFinish(File file);

        void onError(Exception e);
    }
}
