/*
 * A Banner that also carries an integer advert position type read from JSON.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

public class Adver extends Banner {

    @SerializedName("iadvertposition")
    private int advType;

    public int getAdvType() {
        return advType;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }
}
