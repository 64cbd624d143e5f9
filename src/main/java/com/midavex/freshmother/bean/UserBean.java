/*
 * Logged-in user as returned by login and registration. The id, type and personality flag stay as
 * Gson filled them. Mobile, avatar and nickname have setters, so those three can be changed on an
 * object that is already held. user_type 1 is an ordinary user and 2 is a consultant.
 */
package com.midavex.freshmother.bean;

/**
 * 登录、注册返回的用户信息
 */
public class UserBean {
    private String user_id;//用户ID
    private String user_mobile;//手机号，微信登录未绑定时为空
    private String user_avatar;//头像
    private String user_nickname;//昵称
    private int user_type;//1普通用户 2咨询师
    private boolean complete_personality_setting;//是否完成个性化设置

    public UserBean() {
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * Returns false when the response lacks the key, because Gson then leaves the boolean at its
     * default.
     */
    public boolean getComplete_personality_setting() {
        return complete_personality_setting;
    }
}
