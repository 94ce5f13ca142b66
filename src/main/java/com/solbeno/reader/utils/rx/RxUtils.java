/*
 * Supplies an Rx transformer for response streams. Each item passes through unchanged unless it is
 * a BaseBean whose isSuccess() is false; that item instead ends the stream with a KnownException
 * built from the bean's status and message.
 */
package com.solbeno.reader.utils.rx;

import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.error.KnownException;

import io.reactivex.ObservableTransformer;

public class RxUtils {

    /**
     * Response step of every request: a BaseBean whose status is not "_0000" becomes
     * KnownException(status, message).
     */
    public static <T> ObservableTransformer<T, T> checkStatus() {
        return upstream -> upstream.map(RxUtils::requireSuccess);
    }

    private static <T> T requireSuccess(T response) throws KnownException {
        // Items that are not BaseBean are never checked and always pass through.
        if (response instanceof BaseBean && !((BaseBean) response).isSuccess()) {
            throw new KnownException(((BaseBean) response).getStatus(), ((BaseBean) response).getMessage());
        }
        return response;
    }
}
