package com.solbeno.reader.data.bean.remote;

/**
 * Common response head: status "_0000" means success, message carries the error text.
 */
public class BaseBean {
    public static final String SUCCESS = "_0000";

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(status);
    }
}
