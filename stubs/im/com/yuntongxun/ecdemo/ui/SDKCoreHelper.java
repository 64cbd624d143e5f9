package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * Stand-in for the IM UI module's SDK connection: "connects" the stored account at once (there is
 * no cloud) and broadcasts what the cloud would trigger (connected, kicked off).
 */
public class SDKCoreHelper {

    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
    public static final String ACTION_KICK_OFF = "com.yuntongxun.Intent_ACTION_KICK_OFF";

    private static ECDevice.ECConnectState connectState = ECDevice.ECConnectState.CONNECT_FAILED;
    private static boolean kickOff;

    public static void init(Context context) {
        if (TextUtils.isEmpty(ECPreferences.getString(ECPreferenceSettings.SETTING_USERID))) {
            connectState = ECDevice.ECConnectState.CONNECT_FAILED;
            return;
        }
        kickOff = false;
        connectState = ECDevice.ECConnectState.CONNECT_SUCCESS;
        broadcast(context, new Intent(ACTION_SDK_CONNECT));
    }

    public static ECDevice.ECConnectState getConnectState() {
        return connectState;
    }

    public static boolean isKickOff() {
        return kickOff;
    }

    public static void logout(boolean isNotice) {
        connectState = ECDevice.ECConnectState.CONNECT_FAILED;
    }

    /** Test hook: the account signed in on another device (the cloud would call this). */
    public static void onKickOff(String kickoffText) {
        kickOff = true;
        connectState = ECDevice.ECConnectState.CONNECT_FAILED;
        broadcast(CCPAppManager.getContext(), new Intent(ACTION_KICK_OFF).putExtra("kickoffText", kickoffText));
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
