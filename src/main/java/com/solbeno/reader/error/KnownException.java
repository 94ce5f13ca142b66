/*
 * Exception shown to the user through BaseActivity's Snackbar. Besides the message, it carries an
 * error code, an optional icon resource and an optional action made of a label and a click
 * listener. Four constructors chain down to the five-argument one, which fills the absent parts
 * with null or 0. getMessage falls back to the error code when the message is empty, so an
 * exception built from a code alone still has text to show.
 */
package com.solbeno.reader.error;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View.OnClickListener;

public class KnownException extends Exception {
    public static final String CODE_SERVER_0001 = "_0001";
    public static final String EMPTY_MESSAGE = "";

    public static final String CODE_NETWORK_ERROR = "-1000";
    public static final String CODE_TIMEOUT = "-1001";
    public static final String CODE_PARSE_ERROR = "-1002";

    public static final String CODE_LOGIN_EXPIRED = "-1004";
    public static final String CODE_UNKNOWN = "-1003";
    public static final String CODE_BAD_REQUEST = "-1005";


    private static final long serialVersionUID = 5833132954766695186L;

    private String errorCode;

    private String actionText;
    private OnClickListener actionListener;
    @DrawableRes
    private int errorIcon;


    public String getErrorCode() {
        return errorCode;
    }

    public int getErrorIcon() {
        return errorIcon;
    }

    public void setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public OnClickListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAction(String actionText, OnClickListener actionListener) {
        this.actionText = actionText;
        this.actionListener = actionListener;
    }


    /**
     * Leaves the message null, so getMessage returns errorCode. BaseActivity.showMessage passes
     * plain text here, and getMessage then returns it.
     */
    public KnownException(String errorCode) {
        this.errorCode = errorCode;
    }

    public KnownException(String errorCode, String string) {
        this(errorCode, string, null);
    }

    /**
     * Uses "" as the error code, so an empty string here also makes getMessage return "".
     */
    public KnownException(String string, OnClickListener listener) {
        this("", string, listener);
    }

    public KnownException(String errorCode, String string, OnClickListener listener) {
        this(errorCode, string, null, listener);
    }

    public KnownException(String errorCode, String string, String actionText, OnClickListener listener) {
        this(errorCode, string, 0, actionText, listener);
    }

    /**
     * Leaves errorCode null, so an empty or null string makes getMessage return null.
     */
    public KnownException(String string, int icon) {
        super(string);
        this.errorIcon = icon;
    }

    public KnownException(String errorCode, String string, int icon, String actionText, OnClickListener listener) {
        super(string);
        this.errorCode = errorCode;
        this.errorIcon = icon;
        this.actionText = actionText;
        this.actionListener = listener;
    }

    /**
     * An empty or null message yields errorCode instead; for example, new
     * KnownException(CODE_TIMEOUT, "") reports "-1001".
     */
    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(super.getMessage())) {
            return super.getMessage();
        }
        return errorCode;
    }

    @Override
    public String toString() {
        return "KnownException{" +
                "errorMessage=" + getMessage() +
                ", errorCode=" + errorCode +
                '}';
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
