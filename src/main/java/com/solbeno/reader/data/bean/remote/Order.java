package com.solbeno.reader.data.bean.remote;

/**
 * A created payment order; payInfos is handed to the payment SDK.
 */
public class Order extends BaseBean {
    private String payInfos;

    public String getPayInfos() {
        return payInfos;
    }
}
