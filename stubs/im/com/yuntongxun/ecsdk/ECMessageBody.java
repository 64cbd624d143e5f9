package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK's message body base type.
 */
public abstract class ECMessageBody {
}
