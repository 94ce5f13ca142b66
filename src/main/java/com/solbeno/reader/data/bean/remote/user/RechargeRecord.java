/*
 * A recharge record decoded by Gson, with helpers that add a coin unit to the amount and turn the
 * type code into a label.
 */
package com.solbeno.reader.data.bean.remote.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RechargeRecord {

    @SerializedName("cadddate")
    private String date;
    @SerializedName("imoney")
    private String money;
    @SerializedName("ibiztype")
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Plain string concatenation, so a null money gives the text "null" before the unit.
     */
    public String getMoneyText() {
        return money + "购书币";
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Only the code "200" has its own label. Null, empty and every other code give the same "未知类型"
     * text.
     */
    public String getTypeText() {
        if (!TextUtils.isEmpty(type)) {
            String t;
            switch (type) {
                case "200":
                    t = "账户充值";
                    break;
                default:
                    t = "未知类型";
                    break;
            }
            return t;
        }
        return "未知类型";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
