/*
 * Retrofit GET calls for visitor accounts, phone verification codes, phone registration and login,
 * third-party login, and password reset or change. Every request sends its arguments as URL query
 * values and returns an RxJava Observable.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;

import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.login.Login;
import com.solbeno.reader.data.bean.remote.login.Register;
import com.solbeno.reader.data.bean.remote.login.ThirdLogin;
import com.solbeno.reader.data.bean.remote.login.Visitor;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {
    /**
     * Uses the same script as registerByPhone, with only type; a null type omits the parameter.
     */
    @GET("registerPhone.php")
    Observable<Visitor> getVisitor(@Query("type") Integer type);


    @GET("getUserVPhone.php")
    Observable<BaseBean> getPhoneVerifyCode(@Query("phone") String phone, @Query("type") int action);

    @GET("VPPhone.php")
    Observable<BaseBean> verifyPhoneCode(@Query("phone") String phone, @Query("vaphone") String vcode);

    /**
     * The third-party token is sent under the "phone" key and the avatar URL under "imageName".
     */
    @GET("tpregistered.php")
    Observable<ThirdLogin> thirdPartyLogin(@Query("phone") String token, @Query("imageName") String iconUrl, @Query("igender") int gender, @Query("nickName") String nickName,@Query("type") int type);

    @GET("registerPhone.php")
    Observable<Register> registerByPhone(@Query("phone") String phone, @Query("vphone") String vphone,@Query("password") String password);

    @GET("login.php")
    Observable<Login> login(@Query("phone") String phone,@Query("password") String password);

    /**
     * Reset proves identity with an SMS code under "vphone", whereas changePassword below needs
     * the old password instead.
     */
    @GET("restPwd.php")
    Observable<BaseBean> resetPassword(@Query("phone") String phone, @Query("vphone") String code, @Query("newValue") String newPassword);

    @GET("alertPwd.php")
    Observable<BaseBean> changePassword(@Query("phone") String phone, @Query("password") String oldPass, @Query("newValue") String newPassword);

}
