package com.midavex.freshmother.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.midavex.freshmother.exception.ExceptionHandle;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.subscriber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Api's unwrap rules through ProgressSubscriber, against the server stand-in on the configured port. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private FakeServer server;
    private final List<Object> results = new ArrayList<>();
    private Throwable error;

    @Before
    public void startServer() throws Exception {
        server = FakeServer.start(android.net.Uri.parse(RuntimeEnvironment.getApplication()
                .getString(com.midavex.freshmother.R.string.api_base_url)).getPort());
    }

    private <T> ProgressSubscriber<T> subscriber() {
        return new ProgressSubscriber<>(new SubscriberOnNextListener<T>() {
            @Override
            public void onNext(T t) {
                results.add(t);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                error = e;
            }
        }, RuntimeEnvironment.getApplication(), false);
    }

    private void awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && error == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void successWithoutDataReachesOnNextAsNull() throws Exception {
        Api.getInstance().commitOpinion(subscriber(), "11", "希望增加夜间咨询");
        awaitAnswer();
        assertNull(error);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void serverFailureReachesErrorListenerWithServerMessage() throws Exception {
        Api.getInstance().phoneLogin(subscriber(), 1, "13900000001", "wrong-password");
        awaitAnswer();
        assertTrue(results.isEmpty());
        assertEquals("密码错误", error.getMessage());
        assertEquals("密码错误", ExceptionHandle.handleException(error).message);
    }

    @Test
    public void httpFailureReachesOnError() throws Exception {
        server.stop();
        Api.getInstance().checkMobile(subscriber(), "13900000001");
        awaitAnswer();
        assertTrue(results.isEmpty());
        assertNotNull(error);
    }
}
