package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK's notification options (only held as a type by the app).
 */
public class ECNotifyOptions {
}
