package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK's device entry point. The stand-in holds no SDK resources; the
 * connection state lives in com.yuntongxun.ecdemo.ui.SDKCoreHelper.
 */
public class ECDevice {

    public enum ECConnectState {
        CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS
    }

    public static void unInitial() {
        // Nothing to release: no cloud connection or call media is held.
    }
}
