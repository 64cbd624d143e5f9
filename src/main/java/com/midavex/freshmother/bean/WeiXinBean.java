/*
 * WeChat user info read straight from the response, without the ResultBean envelope.
 * Api.WeiXinLogin replaces a null nickname or avatar with an empty string.
 */
package com.midavex.freshmother.bean;

/**
 * 微信sns/userinfo返回的用户信息（不经过ResultBean）
 */
public class WeiXinBean {
    private String openid;//用户openid
    private String nickname;//微信昵称
    private String headimgurl;//微信头像地址

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
