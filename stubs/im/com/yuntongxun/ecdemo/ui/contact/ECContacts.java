package com.yuntongxun.ecdemo.ui.contact;

/**
 * Stand-in for the IM UI module's contact: id (mobile), nickname, remark (avatar URL) and the
 * app's order fields.
 */
public class ECContacts {

    private String contactid;
    private String nickname;
    private String remark;
    private String order_id;
    private int is_order_past;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getIs_order_past() {
        return is_order_past;
    }

    public void setIs_order_past(int is_order_past) {
        this.is_order_past = is_order_past;
    }
}
