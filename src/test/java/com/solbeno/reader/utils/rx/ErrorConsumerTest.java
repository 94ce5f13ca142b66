/*
 * Tests ErrorConsumer under Robolectric. Accepting a raw throwable must reach onError as a
 * KnownException, whose message shows on a ReaderLoadView and whose retry runs on tap. The static
 * convert must give each kind of failure an error code.
 */
package com.solbeno.reader.utils.rx;

import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.error.BusinessException;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.widget.load.ReaderLoadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ErrorConsumerTest {

    /** A failed request shows its message on the load view, whose tap runs the retry. */
    @Test
    public void errorShowsOnLoadViewWithRetry() {
        ReaderLoadView loadView = new ReaderLoadView(RuntimeEnvironment.getApplication());
        // One-element arrays act as writable holders, because the lambda and the anonymous class
        // may only capture effectively final locals.
        int[] retries = {0};
        KnownException[] seen = {null};
        new ErrorConsumer(loadView, v -> retries[0]++) {
            @Override
            public void onError(KnownException e) {
                seen[0] = e;
                // The text and retry checks below rely on the consumer's own handling, so the
                // override must still call super.
                super.onError(e);
            }
        }.accept(new ConnectException());
        // A ConnectException is expected to come out with the network error code.
        assertEquals(KnownException.CODE_NETWORK_ERROR, seen[0].getErrorCode());
        assertEquals(seen[0].getMessage(), ((TextView) loadView.findViewById(R.id.tv)).getText().toString());
        loadView.findViewById(R.id.line).performClick();
        assertEquals(1, retries[0]);
    }

    /** Callers compare codes (e.g. "_0001"): every error gets one, server codes stay. */
    @Test
    public void everyErrorGetsACode() {
        assertEquals("_0001", ErrorConsumer.convert(new KnownException("_0001", "余额不足")).getErrorCode());
        assertEquals(KnownException.CODE_LOGIN_EXPIRED, ErrorConsumer.convert(new BusinessException()).getErrorCode());
        // An HTTP 500 with an empty body must not get the login-expired code that a
        // BusinessException gets on the line above.
        assertNotEquals(KnownException.CODE_LOGIN_EXPIRED, ErrorConsumer.convert(
                new HttpException(retrofit2.Response.error(500, ResponseBody.create(null, "")))).getErrorCode());
        // Failures that bring no code of their own fall back to CODE_UNKNOWN: a KnownException
        // built from a message and an int, or an unrelated runtime exception.
        assertEquals(KnownException.CODE_UNKNOWN, ErrorConsumer.convert(new KnownException("无数据", 0)).getErrorCode());
        assertEquals(KnownException.CODE_UNKNOWN, ErrorConsumer.convert(new IllegalStateException()).getErrorCode());
    }
}
