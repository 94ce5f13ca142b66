/*
 * Wraps an OkHttp ResponseBody so that every read of its bytes reports three things to a
 * ProgressListener: the running total, the declared length, and whether the end was reached.
 * Content type and length pass straight through to the delegate. Only source() is replaced, by a
 * ForwardingSource that counts bytes as they are consumed. Progress is reported on whichever
 * thread reads the body, which is why Downloader posts it to the main thread itself.
 */
package com.solbeno.reader.data.api.net;

import android.support.annotation.NonNull;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressBody {

    static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody delegate;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.delegate = responseBody;
            this.listener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so repeated source() calls share one buffer and one running
            // total. A new wrapper on each call would restart the count and drop any bytes already
            // buffered.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(delegate.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // A running total over the life of this body. The end-of-stream read adds 0, so
                // the final report carries the full byte count with done set to true.
                long totalBytesRead = 0;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    //这里其实是调用父类的方法
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    //当调用read的时候，判断有没有读完，读完则进度100%
                    listener.onProgress(totalBytesRead, delegate.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);

    }
}
