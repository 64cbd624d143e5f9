/*
 * Gson fills these from payOrder's response, and each value goes to the matching field of a WeChat
 * payment request. The package value is held in packages because package is a reserved word in
 * Java, so the JSON key must use that name for Gson to match it.
 */
package com.midavex.freshmother.bean;

/**
 * 微信支付下单参数，对应PayReq各字段
 */
public class PayOrderBean {
    private String appid;
    private String partnerid;//商户号
    private String prepayid;//预支付交易会话ID
    private String packages;//扩展字段
    private String noncestr;//随机字符串
    private String timestamp;//时间戳
    private String sign;//签名

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
