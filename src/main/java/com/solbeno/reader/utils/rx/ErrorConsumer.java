/*
 * Maps any Throwable from an Rx chain to a KnownException via convert and passes it to onError.
 * Subclasses may override onError. The default logs the error and, when a LoadView was given,
 * shows it there, adding a reload action if a retry listener exists.
 */
package com.solbeno.reader.utils.rx;

import android.view.View;

import com.google.gson.JsonParseException;
import com.solbeno.reader.error.BusinessException;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.widget.load.LoadView;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

/**
 * Error callback of the Rx chains: turns any error into a KnownException and hands it to onError,
 * which callers override; by default it shows the error on the LoadView, if one was given.
 */
public class ErrorConsumer implements Consumer<Throwable> {
    private LoadView loadView;
    private View.OnClickListener retryListener;

    public ErrorConsumer() {
    }

    public ErrorConsumer(LoadView loadView) {
        this(loadView, null);
    }

    public ErrorConsumer(LoadView loadView, View.OnClickListener retryListener) {
        this.loadView = loadView;
        this.retryListener = retryListener;
    }

    @Override
    public void accept(Throwable throwable) {
        onError(convert(throwable));
    }

    public void onError(KnownException e) {
        LogUtils.logError(e.toString());
        if (loadView == null) return;
        // setAction mutates the exception. convert returns a coded KnownException as the same
        // instance, so that instance keeps this action afterwards.
        if (retryListener != null) e.setAction("重新加载", retryListener);
        loadView.showError(e);
    }

    public static KnownException convert(Throwable t) {
        if (t instanceof KnownException) {
            KnownException e = (KnownException) t;
            // A KnownException without an error code is rebuilt with CODE_UNKNOWN, keeping its
            // message, icon and action.
            return e.getErrorCode() != null ? e : new KnownException(KnownException.CODE_UNKNOWN,
                    e.getMessage(), e.getErrorIcon(), e.getActionText(), e.getActionListener());
        }
        if (t instanceof BusinessException) return new KnownException(KnownException.CODE_LOGIN_EXPIRED, "请先登录");
        // Order matters here. SocketTimeoutException is an IOException, so it must be tested
        // first, or it would be reported as a network failure.
        if (t instanceof SocketTimeoutException) return new KnownException(KnownException.CODE_TIMEOUT, "网络连接超时，请稍后重试");
        if (t instanceof IOException) return new KnownException(KnownException.CODE_NETWORK_ERROR, "网络连接失败，请检查网络");
        // The message carries the HTTP status, so 503 gives 服务器错误(503).
        if (t instanceof HttpException) return new KnownException(KnownException.CODE_BAD_REQUEST, "服务器错误(" + ((HttpException) t).code() + ")");
        if (t instanceof JsonParseException) return new KnownException(KnownException.CODE_PARSE_ERROR, "数据解析错误");
        return new KnownException(KnownException.CODE_UNKNOWN, "未知错误");
    }
}
