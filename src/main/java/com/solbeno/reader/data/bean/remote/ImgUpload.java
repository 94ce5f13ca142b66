/*
 * Image upload response: the common status head plus the uploaded image's URL.
 */
package com.solbeno.reader.data.bean.remote;

public class ImgUpload extends BaseBean {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
