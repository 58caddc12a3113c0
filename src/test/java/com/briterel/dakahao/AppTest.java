package com.briterel.dakahao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh server stand-in state, requests run in line (io scheduler ->
 * trampoline, results delivered when the main looper idles), and the app's singletons that would
 * outlive a test (preferences, the event bus, butterknife's click debounce) started afresh.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void setUpApp() throws Exception {
        server = StubServer.get();
        server.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        setStatic(SharedPreferencesUtil.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs what is posted to the main thread (request results, timers due now). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the results arrive. */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The activity that a started, created from its intent, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) return null;
        return (T) Robolectric.buildActivity(type, i).setup().get();
    }

    protected static void login(String cookie) {
        SharedPreferencesUtil.getInstance().putString("cookie", cookie);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
