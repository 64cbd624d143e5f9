package com.midavex.freshmother;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.server.FakeServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.observers.TestSubscriber;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in, running the main looper until a condition holds, and the
 * texts a screen shows.
 */
public class Screens {
    /**
     * Starts the server stand-in, freshly seeded, on the port of the app's api_base_url, and clears
     * what earlier tests leave in static state.
     */
    public static FakeServer startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        int port = Uri.parse(url).getPort();
        FakeServer.start(port).stop();
        // ButterKnife ignores clicks until the looper runs after a click; a test that ended right
        // after one would leave that static flag off for the next test.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Activities of earlier tests are never destroyed: give this test a bus of its own.
        java.lang.reflect.Field bus = com.midavex.freshmother.rxbus.RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Utils.isFastClick drops a tap within 500 ms (real time) of the last one, in any test.
        java.lang.reflect.Field lastClick = com.midavex.freshmother.utils.Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        return FakeServer.start(port);
    }

    /** Runs one request through Api and returns what it delivers (null for a save). */
    public static <T> T call(Action1<TestSubscriber<T>> request) throws Exception {
        TestSubscriber<T> s = new TestSubscriber<>();
        request.call(s);
        waitFor(() -> !s.getOnCompletedEvents().isEmpty() || !s.getOnErrorEvents().isEmpty());
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    /** Visitor 11 buys the package from consultant 1 (王静), and the payment notice arrives. */
    public static OrderBean paidOrder(FakeServer server, String packageId) throws Exception {
        OrderBean order = call(s -> Api.getInstance().submitOrder(s, "11", packageId, "1"));
        server.payNotice(order.getOrder_id());
        return order;
    }

    /** What the server answers at the address, such as a page the app loads in a WebView. */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (network answers arrive from io threads) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
