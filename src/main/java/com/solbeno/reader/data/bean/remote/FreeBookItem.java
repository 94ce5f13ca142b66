/*
 * Extends BaseBook with a free-reading window and a total coin count from the server, plus helpers
 * that format the coins and compute when the free period ends.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class FreeBookItem extends BaseBook {
    @SerializedName("cfreeetime")
    private int freeTime;
    @SerializedName("cfreestime")
    private long freeStartTime;
    @SerializedName("totalMoney")
    private int totalCoin;
    private String itype;
    private String itypenew;

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public long getFreeStartTime() {
        return freeStartTime;
    }

    public void setFreeStartTime(long freeStartTime) {
        this.freeStartTime = freeStartTime;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public String getTotalCoinText() {
        // Integer division truncates to whole thousands: 2500 gives "2K", and anything under 1000
        // gives "0K".
        return String.format(Locale.CHINA,"%dK",totalCoin / 1000);
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getItypenew() {
        return itypenew;
    }

    public void setItypenew(String itypenew) {
        this.itypenew = itypenew;
    }

    //免费结束的时间点
    public long getOverTime(){
        // Adds freeTime days as milliseconds; the 3600L literal makes the product long, so large
        // day counts do not overflow int. For freeTime 3 this adds 259,200,000.
        return freeStartTime + freeTime * 3600L * 24 * 1000;
    }


}
