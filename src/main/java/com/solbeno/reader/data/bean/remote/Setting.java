/*
 * Holds one settings record parsed by Gson. Fields match their JSON keys by name, except vipTopup,
 * which is read from the "vipstatus" key. Every field has a plain getter and setter with no
 * checks, and the two dates are kept as the strings received.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

public class Setting {
    private String creatime;
    private int status;
    /**
     * The annotation, not the field name, decides which JSON key is read, so renaming the field
     * does not change parsing.
     */
    @SerializedName("vipstatus")
    private int vipTopup;
    /**
     * A key missing from the JSON leaves an int at 0 and a string at null.
     */
    private int type;
    private String givedate;
    private int cid;

    public String getCreatime() {
        return creatime;
    }

    public void setCreatime(String creatime) {
        this.creatime = creatime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVipTopup() {
        return vipTopup;
    }

    public void setVipTopup(int vipTopup) {
        this.vipTopup = vipTopup;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGivedate() {
        return givedate;
    }

    public void setGivedate(String givedate) {
        this.givedate = givedate;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
