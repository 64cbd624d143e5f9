package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK's error report.
 */
public class ECError {

    public int errorCode;
    public String errorMsg;
}
