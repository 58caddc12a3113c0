/*
 * Drives the app in Robolectric as a user would. It starts the splash screen, then loops,
 * advancing the main looper one second at a time. On each pass it follows a newly started
 * activity, or makes one tap when nothing new starts. Five quiet seconds in a row end the loop,
 * after which the final screen and any dialog on top are printed and drawn to an image.
 */
package com.briterel.dakahao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briterel.dakahao.ui.activity.SplashActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The README's start command: the host's part of starting the app. Launches SplashActivity as
 * Robolectric's host, grants the permissions the system would ask the user for, runs the clock,
 * starts each activity the app starts, and does the user's taps given in -Dtaps (comma-separated
 * button texts; ">" swipes the pager on); -Dreturning starts it with the data an earlier run left
 * (terms agreed, guide seen). When the screen settles it prints the activity and its
 * visible texts and writes target/app-start.png. Not one of the tests (surefire's names leave it
 * out); run with -Dtest=AppLauncher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // These values are stored before the splash screen starts, so it reads them as left by an
        // earlier run.
        if (Boolean.getBoolean("returning")) {
            SharedPreferencesUtil.getInstance().putInt("AGREE_PRIVACY", 1);
            SharedPreferencesUtil.getInstance().putBoolean("first", true);
        }
        Deque<String> taps = new ArrayDeque<>();
        // Blank entries, as from an empty -Dtaps, are dropped.
        for (String t : System.getProperty("taps", "").split(",")) if (!t.isBlank()) taps.add(t.trim());
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int quiet = 0; quiet < 5; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The intent that the current activity started is used to build the next one, so it
            // gets the same extras.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
                // Resetting to -1 makes the next pass 0, so the five quiet seconds count again
                // from here; a tap does the same.
                quiet = -1;
            } else if (!taps.isEmpty()) {
                String tap = taps.poll();
                View root = topWindow(current);
                // '>' swipes the first visible ViewPager found; any other tap hits the first
                // visible TextView, buttons included, whose text matches exactly.
                View target = tap.equals(">") ? find(root, ViewPager.class, null) : find(root, TextView.class, tap);
                if (target == null) throw new AssertionError("nothing to tap: " + tap);
                if (target instanceof ViewPager) {
                    ((ViewPager) target).setCurrentItem(((ViewPager) target).getCurrentItem() + 1);
                } else {
                    target.performClick();
                }
                quiet = -1;
            }
        }
        View screen = current.getWindow().getDecorView();
        View top = topWindow(current);
        System.out.println("app settled on " + current.getClass().getName());
        print(screen);
        // 720 x 1280 is the configured 360 x 640 dp screen at xhdpi, two pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The decor view is measured and laid out at the image size before drawing, so the picture
        // shows the screen at that size.
        screen.layout(0, 0, 720, 1280);
        screen.draw(canvas);
        if (top != screen) {
            System.out.println("with a dialog:");
            print(top);
            // A dialog is measured at most screen size, then drawn centred: a 600 x 400 dialog is
            // shifted by 60 and 440.
            top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.translate((720 - top.getMeasuredWidth()) / 2f, (1280 - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/app-start.png");
    }

    /** A showing dialog's window, else the activity's. */
    private static View topWindow(Activity a) {
        // The last shown dialog that is still showing is taken as the one on top.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i).getWindow().getDecorView();
        }
        return a.getWindow().getDecorView();
    }

    private static View find(View v, Class<?> type, String text) {
        // Hidden views and everything they hold are skipped, so only what a user could tap is
        // found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The TextView cast is reached only with a text, which the caller passes only when looking
        // for TextViews.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts are printed in tree order, depth first, with empty ones left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
