/*
 * Describes a payment option: a code, a display name, an icon resource and a point string. The
 * three factories return fixed, fresh instances. The constructor is private, so only those
 * factories create objects, though the setters allow later changes.
 */
package com.solbeno.reader.data.bean;

import com.solbeno.reader.R;

public class Payment {
    /**
     * Codes held in the payment field. The two WeChat-named options share one icon and differ only
     * in code, name and point.
     */
    public static final String PAY_ALI = "1";
    public static final String PAY_WECHAT = "6_wxpay";
    public static final String PAY_H5 = "94_wx_h5";

    public static Payment alipay() {
        return new Payment(Payment.PAY_ALI,
                "支付宝",
                R.drawable.ic_vec_pay_alipay_d,
                "chongzhifangshi-zfb");
    }

    public static Payment wechat() {
        return new Payment(Payment.PAY_WECHAT, "微信", R.drawable.ic_vec_pay_wxpay_d,
                "chongzhifangshi-wx");
    }

    public static Payment h5() {
        return new Payment(Payment.PAY_H5, "微信网页", R.drawable.ic_vec_pay_wxpay_d,
                "chongzhifangshi-h5");
    }

    /**
     * Holds one of the PAY_* codes; the factories are the only places it is set on creation.
     */
    private String payment; //判断是哪一种支付方式，支付宝，微信
    private String name;
    private int icon;
    /**
     * Set from the fourth factory argument, one distinct value per option.
     */
    private String point;

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getName() {   //获取支付方式名称，比如：微信，支付宝
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {  //界面显示图标
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    private Payment(String payment, String name, int icon, String point) {
        this.payment = payment;
        this.name = name;
        this.icon = icon;
        this.point = point;
    }
}
