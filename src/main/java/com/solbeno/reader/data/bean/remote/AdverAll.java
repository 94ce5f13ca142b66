/*
 * Response bean holding two adverts parsed by Gson, one into the dialog slot and one into the
 * splash slot, each from its own JSON key.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

public class AdverAll extends BaseBean {

    @SerializedName("bookbc")
    private Adver dialogAdv;
    @SerializedName("bookac")
    private Adver splashAdv;

    public Adver getSplashAdv() {
        return splashAdv;
    }

    public void setSplashAdv(Adver splashAdv) {
        this.splashAdv = splashAdv;
    }

    public Adver getDialogAdv() {
        return dialogAdv;
    }

    public void setDialogAdv(Adver dialogAdv) {
        this.dialogAdv = dialogAdv;
    }
}
