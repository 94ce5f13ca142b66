/*
 * Bean for a follow-up purchase: a chapter count, an integer coin price and a float discounted
 * price, with text getters that format each price through FormatUtils.formatCoin.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.utils.FormatUtils;

/**
 * 追订的封装
 */

public class BuyInfo {

    //追订章节
    @SerializedName("sum")
    private int chapterCount;

    @SerializedName("payMoeny")
    private int buyCoin;

    @SerializedName("newMoney")
    private float discountCoin;

    public int getBuyCoin() {
        return buyCoin;
    }

    public void setBuyCoin(int buyCoin) {
        this.buyCoin = buyCoin;
    }

    public String getBuyCoinText() {
        return FormatUtils.formatCoin(buyCoin);
    }

    public float getDiscountCoin() {
        return discountCoin;
    }

    public void setDiscountCoin(float discountCoin) {
        this.discountCoin = discountCoin;
    }

    /**
     * Same formatting as getBuyCoinText, applied to the float discounted price.
     */
    public String getDiscountCoinText() {
        return FormatUtils.formatCoin(discountCoin);
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }
}
