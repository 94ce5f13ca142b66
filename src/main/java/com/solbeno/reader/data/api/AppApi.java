/*
 * Retrofit calls for the app version check and for image upload, each returning an RxJava
 * Observable.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;

import com.solbeno.reader.data.bean.remote.AppVersion;
import com.solbeno.reader.data.bean.remote.ImgUpload;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AppApi {
    @GET("appVersion.php")
    Observable<AppVersion> getAppVersion();

    /**
     * Credentials travel as URL query values while the image travels as a multipart body part.
     */
    @Multipart
    @POST("upimg.php")
    Observable<ImgUpload> uploadImage(@Query("nickid") String userId, @Query("password") String password, @Part MultipartBody.Part file);
}
