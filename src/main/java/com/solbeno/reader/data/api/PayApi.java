/*
 * Retrofit calls for membership prices, order creation, recharge details and member records. Each
 * returns an RxJava Observable whose values are sent as URL query parameters.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;

import com.solbeno.reader.data.bean.remote.AppMember;
import com.solbeno.reader.data.bean.remote.Bookbc;
import com.solbeno.reader.data.bean.remote.MemberPrice;
import com.solbeno.reader.data.bean.remote.MoneyInfo;
import com.solbeno.reader.data.bean.remote.Order;
import com.solbeno.reader.data.bean.remote.RechargeInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayApi {

    @GET("PayMemberWeb.php")
    Observable<Bookbc<List<MemberPrice>>> getMemberPrices();

    /**
     * hdMoney and cdesc are Integer, so passing null omits them, while payMoney is passed as a
     * string.
     */
    @GET("phonePayMoney.php")
    Observable<Order> createOrder(@Query("payMoney") String price, @Query("hdMoney") Integer discountedPrice, @Query("payWay") String payWay, @Query("cdesc") Integer memberId);

    @GET("phonePayMoneyWeb.php")
    Observable<RechargeInfo> getRechargeInfo(@Query("nickid") String userId, @Query("password") String password);

    /**
     * page selects which page of member records is returned and is always sent.
     */
    @GET("appMember.php")
    Observable<AppMember> getMemberInfo(@Query("nickid") String userId, @Query("password") String password, @Query("page") int page);

    Observable<MoneyInfo> getMoneyInfo(@Query("ibkid") String bkId, @Query("chid") String chid);
}
