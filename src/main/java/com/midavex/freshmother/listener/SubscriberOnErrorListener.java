/*
 * Error callback; ProgressSubscriber passes request errors and a no-network Throwable here.
 */
package com.midavex.freshmother.listener;

public interface SubscriberOnErrorListener {

    void onError(Throwable e);
}
