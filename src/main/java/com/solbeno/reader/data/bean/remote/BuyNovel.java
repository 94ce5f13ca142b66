package com.solbeno.reader.data.bean.remote;

/**
 * 书币购买的封装
 */

public class BuyNovel extends BaseBean {

}
