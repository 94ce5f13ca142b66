/*
 * Wallet response bean with two float balances, one read from the "balance" key and one from the
 * "caijin" key.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

/**
 * 钱包的封装
 */

public class BuyBalance extends BaseBean {

    @SerializedName("balance")
    private float buyCoin;

    @SerializedName("caijin")
    private float readCoin;

    public float getBuyCoin() {
        return buyCoin;
    }

    public void setBuyCoin(float buyCoin) {
        this.buyCoin = buyCoin;
    }

    public float getReadCoin() {
        return readCoin;
    }

    public void setReadCoin(float readCoin) {
        this.readCoin = readCoin;
    }
}
