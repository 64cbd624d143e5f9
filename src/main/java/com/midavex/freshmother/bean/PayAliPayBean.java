/*
 * Wraps one string with a getter and setter. The class neither builds nor checks it.
 */
package com.midavex.freshmother.bean;

public class PayAliPayBean {
  private String sign_str ;//  该字段为支付宝支付的加密对象，调用支付宝支付时需用到

    public String getSign_str() {
        return sign_str;
    }

    public void setSign_str(String sign_str) {
        this.sign_str = sign_str;
    }
}
