/*
 * Read-only holder that Gson fills with the withdrawable amount and the payout account. card_type
 * tells whether card_name and card_account describe an online account or a bank card.
 */
package com.midavex.freshmother.bean;

/**
 * 申请提现时的可提现金额和到账账户
 */
public class CashMoneyDetailBean {
    private String money;//可提现金额
    private int card_type;//1 支付宝等账户 2 银行卡
    private String card_name;//账户名称
    private String card_account;//账号

    public String getMoney() {
        return money;
    }

    public int getCard_type() {
        return card_type;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_account() {
        return card_account;
    }
}
