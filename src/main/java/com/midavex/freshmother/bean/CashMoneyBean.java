/*
 * Describes one withdrawal record: method, account name and number, amount, handling status and
 * time. It is parcelable so records can be passed between screens. The only constructor takes a
 * Parcel and reads fields in the order writeToParcel writes them, with handle_status as the one
 * int among five strings.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现记录
 */
public class CashMoneyBean implements Parcelable {

    /**
     * Kept as a string, so compare with "1", "2" or "3" as text, not as numbers.
     */
    private String cash_type;//	提现方式：1 → 微信提现；2 → 支付宝提现；3 → 银行卡提现
    private String cash_name;//	提现名称：当cash_type 是2或3时才有
    private String cash_account;//	提现账号：当cash_type 是2或3时才有
    private String cash_money;//	提现金额
    /**
     * An int, unlike cash_type; an unset value stays 0, which matches none of the listed states.
     */
    private int handle_status;//	处理状态：1 → 待处理 2 → 处理中；3 → 已处理
    private String cash_time;//	提现时间

    protected CashMoneyBean(Parcel in) {
        cash_type = in.readString();
        cash_name = in.readString();
        cash_account = in.readString();
        cash_money = in.readString();
        // Read as an int in fifth place, after four strings, to match writeInt in writeToParcel.
        // Swapping it with a readString would misalign every later field.
        handle_status = in.readInt();
        cash_time = in.readString();
    }

    public static final Creator<CashMoneyBean> CREATOR = new Creator<CashMoneyBean>() {
        @Override
        public CashMoneyBean createFromParcel(Parcel in) {
            return new CashMoneyBean(in);
        }

        @Override
        public CashMoneyBean[] newArray(int size) {
            return new CashMoneyBean[size];
        }
    };

    public String getCash_type() {
        return cash_type;
    }

    public void setCash_type(String cash_type) {
        this.cash_type = cash_type;
    }

    public String getCash_name() {
        return cash_name;
    }

    public void setCash_name(String cash_name) {
        this.cash_name = cash_name;
    }

    public String getCash_account() {
        return cash_account;
    }

    public void setCash_account(String cash_account) {
        this.cash_account = cash_account;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public int getHandle_status() {
        return handle_status;
    }

    public void setHandle_status(int handle_status) {
        this.handle_status = handle_status;
    }

    public String getCash_time() {
        return cash_time;
    }

    public void setCash_time(String cash_time) {
        this.cash_time = cash_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor exactly, including the single writeInt
     * after cash_money.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cash_type);
        dest.writeString(cash_name);
        dest.writeString(cash_account);
        dest.writeString(cash_money);
        dest.writeInt(handle_status);
        dest.writeString(cash_time);
    }
}
