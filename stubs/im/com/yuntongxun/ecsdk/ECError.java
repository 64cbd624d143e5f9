package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK's error report (the app only passes it on).
 */
public class ECError {
}
