/*
 * Holds the user's profile and balances, with @SerializedName mapping server keys such as cnickid,
 * balance and caijin onto named fields. The WAY_ constants are the values of loginWay, which is
 * read from itype. isLogin combines loginWay with nickId to tell an account from a visitor or an
 * empty profile. getNickName builds its display text on top of isLogin, and isMember checks the
 * member string against Member.membering.
 */
package com.solbeno.reader.data.bean.remote.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.Member;

public class UserInfo extends BaseBean {
    /**
     * Codes stored in loginWay; only WAY_PHONE and WAY_VISITOR are tested inside this class.
     */
    public static final int WAY_NO = -1;
    public static final int WAY_PHONE = 0;
    public static final int WAY_WECHAT = 1;
    public static final int WAY_QQ = 2;
    public static final int WAY_WEIBO = 3;
    public static final int WAY_VISITOR = 4;

    @SerializedName("cnickid")
    private String nickId;
    @SerializedName("balance")
    private float buyCoin;
    @SerializedName("caijin")
    private float readCoin;
    /**
     * The JSON key is spelled folwer, so changing this annotation stops the flower count from
     * being parsed.
     */
    @SerializedName("folwer")
    private int flower;
    private String nickName;
    private String imageUrl;
    private int gender;
    @SerializedName("itype")
    private int loginWay;
    private String member;//0表示非会员，1表示会员
    @SerializedName("endtime")
    private long memberEndTime;

    public UserInfo(String nickId, float buyCoin, float readCoin, int flower, String nickName, String imageUrl, int gender, int loginWay, String member, long memberEndTime) {
        this.nickId = nickId;
        this.buyCoin = buyCoin;
        this.readCoin = readCoin;
        this.flower = flower;
        this.nickName = nickName;
        this.imageUrl = imageUrl;
        this.gender = gender;
        this.loginWay = loginWay;
        this.member = member;
        this.memberEndTime = memberEndTime;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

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

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    /**
     * Never returns null: a user who is not logged in gets a fixed not-logged-in label, and a
     * logged-in user with no nickname gets a fixed logged-in label; only otherwise is nickName
     * returned.
     */
    public String getNickName() {
        if (!isLogin()){
            return "未登录";
        }
        if (TextUtils.isEmpty(nickName)) {
            return "已登录";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public boolean isPhoneLogin() {
        return loginWay == WAY_PHONE;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }


    public long getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(long memberEndTime) {
        this.memberEndTime = memberEndTime;
    }
    /**
     * A visitor login counts as not logged in even with a nickId, and so does any login way with a
     * null or empty nickId; for loginWay 0 and nickId "12" this is true.
     */
    public boolean isLogin(){
        return loginWay != UserInfo.WAY_VISITOR && !TextUtils.isEmpty(nickId);
    }
    /**
     * Only the exact status "1" counts; "0", "2", "3", null or empty all give false.
     */
    public boolean isMember(){
        return !TextUtils.isEmpty(member) && member.equals(Member.membering);
    }
}
