package com.briterel.dakahao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
    /** The screens the test showed, so that finished ones can be destroyed as the system does. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        server = StubServer.get();
        server.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        setStatic(SharedPreferencesUtil.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        screens.clear();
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

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets answers that come on other threads (OkHttp's) arrive until done holds; fails after 5 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        boolean answered = done.getAsBoolean();
        for (int i = 0; i < 250 && !answered; i++) {
            Thread.sleep(20);
            idle();
            answered = done.getAsBoolean();
        }
        assertTrue("the screen did not get its answer", answered);
    }

    /** The shown TextView under root whose text is text, or null. */
    protected static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row or button that shows the text (the nearest view holding it that answers taps). */
    protected static void tap(View root, String text) {
        View v = shown(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Whether a shown TextView under v contains text. */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether no dialog that was shown is still showing (no wait dialog left up). */
    protected static boolean noDialogShows() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return false;
        }
        return true;
    }

    /** The first WebView under root, or null. */
    protected static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity's first fragment of that type, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The activity that a started, created from its intent, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) return null;
        return show((Class<T>) type, i);
    }

    /** The screen of the intent, created and shown as the system does for startActivity. */
    protected static <T extends Activity> T show(Class<T> type, Intent i) {
        ActivityController<T> screen = Robolectric.buildActivity(type, i).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Destroys the shown screens that finished, as the system does, then runs the clock 2 s on. */
    protected static void destroyFinished() {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static void login(String cookie) {
        SharedPreferencesUtil.getInstance().putString("cookie", cookie);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
