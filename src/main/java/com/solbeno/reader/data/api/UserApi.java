/*
 * Declares the Retrofit GET endpoints for user account data: refreshing the profile, reading
 * purchase, recharge and consume histories, listing and cancelling auto-buy, editing the profile
 * and changing the password. Each method returns an RxJava Observable, and Retrofit parses the
 * response with the shared Gson from RetrofitClient. The request is only sent once something
 * subscribes. The ids and nickName values are marked encoded, so Retrofit puts them into the URL
 * exactly as given, and the caller must percent-encode them first. A null value for an optional
 * query such as igender leaves that parameter out of the URL.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;

import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Bookbc;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.data.bean.remote.user.BuyBookRecord;
import com.solbeno.reader.data.bean.remote.user.ConsumeRecord;
import com.solbeno.reader.data.bean.remote.user.RechargeRecord;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户相关
 */
public interface UserApi {
    /**
     * 刷新服务器用户信息
     *
     * @param nickId   昵称ID
     * @param password 密码
     */
    @GET("getUserInfo.php")
    Observable<UserInfo> getUserInfo(@Query("nickid") String nickId,
                             @Query("password") String password);

    /**
     * 购买记录
     */
    @GET("userBuyBook.php")
    Observable<Bookbc<List<BuyBookRecord>>> getBuyBookRecords(@Query("nickid") String nickId,
                                                      @Query("password") String password,
                                                      @Query("page") int page);

    /**
     * 已开通的自动购买
     */
    @GET("autoBuyBook.php")
    Observable<Bookbc<List<BaseBook>>> autoBuyBook(@Query("nickid") String nickId,
                                           @Query("password") String password);

    /**
     * 充值记录
     */
    @GET("userRecharge.php")
    Observable<Bookbc<List<RechargeRecord>>> getRechargeRecords(@Query("nickid") String nickId,
                                                        @Query("password") String password,
                                                        @Query("stime") String startTime);

    /**
     * 密豆消费记录
     */
    @GET("userPtion.php")
    Observable<Bookbc<List<ConsumeRecord>>> getConsumeRecords(@Query("nickid") String nickId,
                                                      @Query("password") String password,
                                                      @Query("stime") String startTime);

    /**
     * 取消自动购买
     */
    @GET("cancelAutoBuyBook.php")
    Observable<BaseBean> cancelAutoBuyBook(@Query("nickid") String nickId,
                                   @Query("password") String password,
                                   @Query(value = "ids", encoded = true) String ids);

    /**
     * 修改昵称、头像
     */
    @GET("updateUserInfo.php")
    Observable<BaseBean> updateUserInfo(@Query("nickid") String nickId,
                                @Query("password") String password,
                                @Query("imageName") String headImg,
                                @Query("igender") Integer gender,
                                @Query(value = "nickName", encoded = true) String nickName);

    String ALERT_PWD_PATH = "alertPwd.php";

    /**
     * 修改密码（特例必须传入密码）
     */
    @GET(ALERT_PWD_PATH)
    Observable<BaseBean> alterPassword(@Query("phone") String phone,
                               @Query("password") String password,
                               @Query("newValue") String newPwd);
}
