/*
 * Gathers fields that different server replies fill in, so one class can parse many responses.
 * These include a next-step URL, an appkey, consultant and user profile data, order id and type,
 * remaining time, success and timeout flags, a total count and a token. Any field a reply leaves
 * out keeps its Java default: null for strings, 0 for ints, false for booleans. Two getters turn
 * string flags into booleans instead of returning the raw text.
 */
package com.midavex.freshmother.bean;

/**
 * 通用接口返回字段
 */
public class CommonBean {

    //分配获取服务顾问支付成功
    private String next_action;//	下一步url  string
    //分配获取服务顾问未支付成功
    private String appkey;//	小致AppKey
    private String mobile;//	小致返回的mobile
    private String openid;//	用户绑定成功的openid
    private String consultant_avatar;//	服务顾问头像
    private String consultant_nickname;//	服务顾问昵称
    private String time;//	时间
    private int order_type;//	订单类型
    private String order_id;//	订单ID
    /**
     * Kept as a string of seconds, so parse it before counting down; for example, "90" is one
     * minute thirty.
     */
    private String remaining_time;//	剩余时间秒

    private String user_avatar;//  用户头像
    private String baby_birthday;//  宝宝生日
    private String user_nickname;//  用户昵称
    private String relation_state;//用户与小致官方关系   1已关注  其它：未关注
    private String password_setting;//用户是否设置登录密码   1设置过  其它：未设置
    /**
     * There are two separate success flags, result and is_success; check the one the called
     * endpoint sets, since the other stays false.
     */
    private boolean result;// 是否成功
    private boolean is_success;// 是否成功
    private boolean is_time_out;// 完结时间是否已经过期:true是  false 不是
    /**
     * Stays 0 when a reply carries no count.
     */
    private int total;
    private String user_name;
    private String user_mobile;
    /**
     * Has no setter here, so it is set only by a parser that writes fields directly.
     */
    private String token;//上传图片、套餐列表用的token（get_key返回）

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean is_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public boolean is_time_out() {
        return is_time_out;
    }

    public void setIs_time_out(boolean is_time_out) {
        this.is_time_out = is_time_out;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getConsultant_avatar() {
        return consultant_avatar;
    }

    public void setConsultant_avatar(String consultant_avatar) {
        this.consultant_avatar = consultant_avatar;
    }

    public String getConsultant_nickname() {
        return consultant_nickname;
    }

    public void setConsultant_nickname(String consultant_nickname) {
        this.consultant_nickname = consultant_nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * True only for the exact string "1"; "0", "2" or null all give false. Calling equals on the
     * literal avoids a null pointer when the field is unset.
     */
    public boolean getRelation_state() {
        return "1".equals(relation_state);
    }

    public void setRelation_state(String relation_state) {
        this.relation_state = relation_state;
    }

    /**
     * Same rule as getRelation_state: "1" means a password has been set, and anything else,
     * including null, reads as not set.
     */
    public boolean getPassword_setting() {
        return "1".equals(password_setting);
    }

    public void setPassword_setting(String password_setting) {
        this.password_setting = password_setting;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNext_action() {
        return next_action;
    }

    public void setNext_action(String next_action) {
        this.next_action = next_action;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getBaby_birthday() {
        return baby_birthday;
    }

    public void setBaby_birthday(String baby_birthday) {
        this.baby_birthday = baby_birthday;
    }

}
