/*
 * Checks that, with the server from Screens stopped before the call, the failure of
 * Api.checkMobile is passed by ProgressSubscriber to the error listener, which stores it in error
 * for the closing wait to see.
 */
package com.midavex.freshmother.http;

import com.midavex.freshmother.Screens;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Api through ProgressSubscriber when the server can't be reached (the job tests take its other paths). */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private Throwable error;

    @Test
    public void httpFailureReachesOnError() throws Exception {
        Screens.startServer().stop();
        // A success does nothing here, so only the error listener sets error, which the wait
        // checks.
        SubscriberOnNextListener<Object> next = t -> { };
        SubscriberOnErrorListener onError = e -> error = e;
        Api.getInstance().checkMobile(new ProgressSubscriber<>(next, onError, RuntimeEnvironment.getApplication(), false), "13900000001");
        Screens.waitFor(() -> error != null);
    }
}
