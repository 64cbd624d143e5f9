package com.yuntongxun.ecdemo.common.utils;

/**
 * Stand-in for the IM UI module's preference keys.
 */
public enum ECPreferenceSettings {

    /** The contact whose chat is open now ("" = none). */
    SETTING_CHATTING_CONTACTID("com.yuntongxun.ecdemo_chatting_contactid"),
    /** The IM account (the user's mobile). */
    SETTING_USERID("com.yuntongxun.ecdemo_account");

    private final String id;

    ECPreferenceSettings(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
