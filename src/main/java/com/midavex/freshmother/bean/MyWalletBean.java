/*
 * Holds three wallet amounts as plain strings with getters and setters. Nothing here parses,
 * validates or relates them, so any arithmetic or formatting is up to callers.
 */
package com.midavex.freshmother.bean;

public class MyWalletBean {
    private String income_money;//收入总额
    private String money;//钱包余额
    private String cash_money;//提现中余额

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }
}
