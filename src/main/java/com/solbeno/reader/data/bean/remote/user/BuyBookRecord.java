/*
 * A purchased book as decoded by Gson from the JSON keys named in the annotations. It holds the
 * book's id, name, cover, date and two integer coin amounts, and getCoinText turns those amounts
 * into one display label.
 */
package com.solbeno.reader.data.bean.remote.user;

import com.google.gson.annotations.SerializedName;

public class BuyBookRecord {

    @SerializedName("cbkid")
    private String id;
    @SerializedName("cbkname")
    private String name;
    @SerializedName("cbkcover")
    private String cover;
    @SerializedName("ibookcoin")
    private int buyCoin;
    @SerializedName("createtime")
    private String date;
    @SerializedName("ireadcoin")
    private int readCoin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBuyCoin() {
        return buyCoin;
    }

    public void setBuyCoin(int buyCoin) {
        this.buyCoin = buyCoin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getReadCoin() {
        return readCoin;
    }

    public void setReadCoin(int readCoin) {
        this.readCoin = readCoin;
    }

    public CharSequence getCoinText() {
        StringBuilder sb = new StringBuilder();
        if (buyCoin != 0) {
            sb.append(buyCoin);
            sb.append("购书币");
        }
        // The full-width space is added whenever the buy part was written, even if readCoin is
        // zero. So buyCoin 5 and readCoin 0 gives "5购书币" followed by that space.
        if (sb.length() != 0) {
            sb.append("　");
        }
        if (readCoin != 0) {
            sb.append(readCoin);
            sb.append("阅读币");
        }
        if (sb.length() == 0) {
            sb.append("免费阅读");
        }
        return sb;
    }
}
