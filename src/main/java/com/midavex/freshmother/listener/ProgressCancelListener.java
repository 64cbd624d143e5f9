/*
 * Implemented by ProgressSubscriber, which unsubscribes from its Observable when this is called.
 */
package com.midavex.freshmother.listener;

/**
 * 监听是否取消掉dialog的请求
 *
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
