package com.solbeno.reader.utils.pay;

import android.support.v4.app.Fragment;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Sends the server's WeChat pay parameters as a PayReq and emits whether the payment went through,
 * as WXPayEntryActivity reports it.
 */
public class PayHelper {
    private static String appId;
    private static PublishSubject<Boolean> result;
    private final Fragment host;

    public PayHelper(Fragment host) {
        this.host = host;
    }

    public Observable<Boolean> pay(String payInfos) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payInfos);
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            return Observable.just(false);
        }
        appId = req.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(host.getContext(), appId);
        api.registerApp(appId);
        result = PublishSubject.create();
        // sendReq fails when WeChat is not installed: nothing is paid.
        return api.sendReq(req) ? result : Observable.just(false);
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Called by WXPayEntryActivity with WeChat's answer to the last PayReq.
     */
    public static void onPayResult(boolean paid) {
        if (result != null) {
            result.onNext(paid);
            result.onComplete();
            result = null;
        }
    }
}
