/*
 * Carries recharge data parsed by Gson: a Balance under the JSON key user, a Banner list under
 * bann, and UserVoBean entries whose amounts arrive as strings.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeInfo extends BaseBean{

    private int iosStatus;
    @SerializedName("user")
    private Balance user;
    @SerializedName("bann")
    private List<Banner> bann;

    private List<UserVoBean> userVo;

    public int getIosStatus() {
        return iosStatus;
    }

    public void setIosStatus(int iosStatus) {
        this.iosStatus = iosStatus;
    }

    /**
     * Exposes the field named user; the JSON key stays user although the accessors say balance.
     */
    public Balance getBalance() { return user;
    }

    public void setBalance(Balance user) {
        this.user = user;
    }

    public List<Banner> getBanners() {
        return bann;
    }

    public void setBanners(List<Banner> bann) {
        this.bann = bann;
    }

    public List<UserVoBean> getUserVo() {
        return userVo;
    }

    public void setUserVo(List<UserVoBean> userVo) {
        this.userVo = userVo;
    }

    public static class Balance {

        /**
         * Kept as the raw string the server sent; nothing here parses it.
         */
        private String ibalance;



        public String getIbalance() {
            return ibalance;
        }

        public void setIbalance(String ibalance) {
            this.ibalance = ibalance;
        }

    }



    public static class UserVoBean {

        private String igold;
        private String igoldA;
        private String imoney;


        /**
         * Parses on every call; Integer.parseInt throws NumberFormatException if igold is null or
         * not a whole number, and getIgoldA behaves the same way.
         */
        public int getIgold() {
            return Integer.parseInt(igold);
        }

        public void setIgold(String igold) {
            this.igold = igold;
        }

        public int getIgoldA() {
            return Integer.parseInt(igoldA);
        }

        public void setIgoldA(String igoldA) {
            this.igoldA = igoldA;
        }

        public String getImoney() {
            return imoney;
        }

        public void setImoney(String imoney) {
            this.imoney = imoney;
        }


    }
}
