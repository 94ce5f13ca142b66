/*
 * A chapter-purchase record decoded by Gson, with display helpers for the chapter range and the
 * coins spent. getChapterCountText reads chapterCount, startnum and endnum and colours its leading
 * label with a colour resolved through the MyApp instance. getCoinText treats the two coin fields
 * as strings.
 */
package com.solbeno.reader.data.bean.remote.user;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;

public class ConsumeRecord {

    private String startnum, endnum;

    @SerializedName("createtime")
    private String date;
    @SerializedName("cbkname")
    private String name;
    @SerializedName("cbkcover")
    private String cover;
    @SerializedName("isum")
    private int chapterCount;
    /**
     * Both coin amounts are strings here, unlike the ints in BuyBookRecord. getCoinText therefore
     * treats null, "" and "0" alike as no amount.
     */
    @SerializedName("ibookcoin")
    private String buyCoin;
    @SerializedName("ireadcoin")
    private String readCoin;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getChapterCount() {
        return chapterCount;
    }

    /**
     * A count of exactly 1 gives the single-chapter form with only startnum. Any other count,
     * including 0, gives the range form. For example, count 3 with startnum "10" and endnum "12"
     * gives "多章购买", then U+2000, then "10-12章".
     */
    public CharSequence getChapterCountText() {
        StringBuilder sb = new StringBuilder();
        if (chapterCount == 1) {
            sb.append("单章购买");
            sb.append("\u2000");
            sb.append(startnum);
            sb.append("章");
        } else {
            sb.append("多章购买");
            sb.append("\u2000");
            sb.append(startnum);
            sb.append("-");
            sb.append(endnum);
            sb.append("章");
        }
        SpannableString spannableString = new SpannableString(sb);
        // Indices 0 to 4 cover exactly the four-character label, and both labels are four
        // characters long. The colour is resolved through the MyApp singleton, so the app instance
        // must exist before this is called.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApp.getInstance(), R.color.text_yellow)), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getBuyCoin() {
        return buyCoin;
    }

    public void setBuyCoin(String buyCoin) {
        this.buyCoin = buyCoin;
    }

    public String getReadCoin() {
        return readCoin;
    }

    public void setReadCoin(String readCoin) {
        this.readCoin = readCoin;
    }

    /**
     * Unlike BuyBookRecord, there is no fallback when both amounts are absent, so the result is an
     * empty string. The separator is U+2000 rather than a full-width space.
     */
    public String getCoinText() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(buyCoin) && !buyCoin.equals("0")) {
            sb.append(buyCoin);
            sb.append("购书币");
        }
        if (sb.length() != 0) {
            sb.append("\u2000");
        }
        if (!TextUtils.isEmpty(readCoin) && !readCoin.equals("0")) {
            sb.append(readCoin);
            sb.append("阅读币");
        }
        return sb.toString();
    }

    public String getStartnum() {
        return startnum;
    }

    public void setStartnum(String startnum) {
        this.startnum = startnum;
    }

    public String getEndnum() {
        return endnum;
    }

    public void setEndnum(String endnum) {
        this.endnum = endnum;
    }
}
