/*
 * Holds version data parsed from the server, with cversion as an int and every other field kept as
 * a string. Every member is a plain accessor except isForce, which turns the iforceupdate flag
 * into a boolean. The other flag, isyn, is never interpreted here.
 */
package com.solbeno.reader.data.bean.remote;

import android.text.TextUtils;

public class Version {
    private int cversion;
    private String ccontent;
    private String cname;
    private String capkhttp;
    private String cchannel;
    private String cupdatetime;
    private String isyn;
    private String iforceupdate;

    public boolean isForce(){
        // True only for the exact string "1"; null, empty, "0" or "true" all give false, and the
        // isEmpty check keeps a null value from reaching equals.
        return !TextUtils.isEmpty(iforceupdate) && iforceupdate.equals("1");
    }

    public String getIforceupdate() {
        return iforceupdate;
    }

    public void setIforceupdate(String iforceupdate) {
        this.iforceupdate = iforceupdate;
    }

    public String getCupdatetime() {
        return cupdatetime;
    }

    public void setCupdatetime(String cupdatetime) {
        this.cupdatetime = cupdatetime;
    }

    public String getIsyn() {
        return isyn;
    }

    public void setIsyn(String isyn) {
        this.isyn = isyn;
    }

    public String getCchannel() {
        return cchannel;
    }

    public void setCchannel(String cchannel) {
        this.cchannel = cchannel;
    }

    public String getCapkhttp() {
        return capkhttp;
    }

    public void setCapkhttp(String capkhttp) {
        this.capkhttp = capkhttp;
    }

    public int getCversion() {
        return cversion;
    }

    public void setCversion(int cversion) {
        this.cversion = cversion;
    }

    public String getCcontent() {
        return ccontent;
    }

    public void setCcontent(String ccontent) {
        this.ccontent = ccontent;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
