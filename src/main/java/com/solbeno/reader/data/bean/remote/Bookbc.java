package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Response whose payload sits under "bookbc".
 */
public class Bookbc<T> extends BaseBean {
    @SerializedName("bookbc")
    private T data;

    public T getData() {
        return data;
    }
}
