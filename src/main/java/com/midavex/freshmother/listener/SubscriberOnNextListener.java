/*
 * Receives each item that ProgressSubscriber gets in its own onNext.
 */
package com.midavex.freshmother.listener;

/**
 * 回调处理
 *
 */
public interface SubscriberOnNextListener<T> {

    void onNext(T t);
}
