package com.solbeno.reader.data.api;

import a.a.ab;

import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.login.Login;
import com.solbeno.reader.data.bean.remote.login.Register;
import com.solbeno.reader.data.bean.remote.login.ThirdLogin;
import com.solbeno.reader.data.bean.remote.login.Visitor;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {
    @GET("registerPhone.php")
    ab<Visitor> getVisitor(@Query("type") Integer type);


    @GET("getUserVPhone.php")
    ab<BaseBean> getPhoneVerifyCode(@Query("phone") String phone, @Query("type") int action);

    @GET("VPPhone.php")
    ab<BaseBean> verifyPhoneCode(@Query("phone") String phone, @Query("vaphone") String vcode);

    @GET("tpregistered.php")
    ab<ThirdLogin> thirdPartyLogin(@Query("phone") String token, @Query("imageName") String iconUrl, @Query("igender") int gender, @Query("nickName") String nickName,@Query("type") int type);

    @GET("registerPhone.php")
    ab<Register> registerByPhone(@Query("phone") String phone, @Query("vphone") String vphone,@Query("password") String password);

    @GET("login.php")
    ab<Login> login(@Query("phone") String phone,@Query("password") String password);

    @GET("restPwd.php")
    ab<BaseBean> resetPassword(@Query("phone") String phone, @Query("vphone") String code, @Query("newValue") String newPassword);

    @GET("alertPwd.php")
    ab<BaseBean> changePassword(@Query("phone") String phone, @Query("password") String oldPass, @Query("newValue") String newPassword);

}
