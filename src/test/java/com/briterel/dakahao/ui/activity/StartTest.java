/*
 * Tests the app's start: the privacy dialog on SplashActivity, the guide pages, the count-down to
 * MainActivity, a newer-version offer, the splash ad, and a refresh from tapping the home tab
 * again. launch() grants location, storage and phone-state permissions and can preset two
 * SharedPreferences flags, AGREE_PRIVACY=1 for privacy agreed and first=true for guide seen. It
 * then builds the splash screen and idles. countDown() advances the main looper by four seconds
 * and reports which screen, if any, was started.
 */
package com.briterel.dakahao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.OtherWebviewActivity;
import com.briterel.dakahao.ui.fragment.HomeFeedTest;
import com.briterel.dakahao.ui.fragment.HomeFragment;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import stubserver.Users;


/** The start, from SplashActivity as the host launches it, against the server stand-in. */
public class StartTest extends AppTest {

    private SplashActivity launch(boolean agreed, boolean seenGuide) {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        if (agreed) SharedPreferencesUtil.getInstance().putInt("AGREE_PRIVACY", 1);
        if (seenGuide) SharedPreferencesUtil.getInstance().putBoolean("first", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    private static String countDown(SplashActivity splash) {
        // Four seconds cover the count-down that starts at 3S, with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent i = shadowOf(splash).getNextStartedActivity();
        // Returns null when nothing was started, for example when the privacy dialog is still
        // waiting.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreeingGoesToTheGuide() {
        SplashActivity splash = launch(false, false);
        // With neither flag set, the latest dialog is the privacy dialog and it must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirm stores AGREE_PRIVACY=1, and because the guide has not been seen, it leads to
        // WelcomeActivity.
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("AGREE_PRIVACY", 0));
        assertNotNull(next(splash, WelcomeActivity.class));
    }

    @Test
    public void decliningPrivacyExits() {
        SplashActivity splash = launch(false, false);
        // Cancel finishes the splash without storing agreement or starting any screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("AGREE_PRIVACY", 0));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void guideEndsInMainActivity() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.vp_id);
        // Jumps to the last guide page without animation. The button there sets first=true and
        // opens MainActivity.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        welcome.findViewById(R.id.welcome_btn).performClick();
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("first", false));
        assertNotNull(next(welcome, MainActivity.class));
    }

    @Test
    public void equalVersionCountsDownToMain() {
        SplashActivity splash = launch(true, true);
        // With both flags set, no dialog shows and the count-down label starts at 3S.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("3S 跳过", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(MainActivity.class.getName(), countDown(splash));
    }

    @Test
    public void noServerStillReachesMain() {
        // With the server stopped, the start requests fail, yet the count-down must still reach
        // MainActivity.
        server.stop();
        SplashActivity splash = launch(true, true);
        assertEquals(MainActivity.class.getName(), countDown(splash));
    }

    @Test
    public void newerVersionIsOfferedOnMain() {
        // Offers version 2 with a download URL and a dialog title. The splash must forward the URL
        // to MainActivity as the "url" extra.
        server.start.offer(2, "http://www.app.example/download/dakahao-2.apk", "新版本 2.0", "修复问题");
        SplashActivity splash = launch(true, true);
        MainActivity main = next(splash, MainActivity.class);
        assertEquals("http://www.app.example/download/dakahao-2.apk", main.getIntent().getStringExtra("url"));
        boolean offered = false;
        // Any shown dialog whose title view reads the offered title counts as the offer; other
        // dialogs are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            offered |= d.isShowing() && "新版本 2.0".equals(((TextView) d.findViewById(R.id.title_text)).getText().toString());
        }
        assertTrue(offered);
        // The first fragment must still be HomeFragment, so the offer does not replace the home
        // page.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void tappingTheShownHomeTabAgainRefreshesTheFeed() {
        Users.User author = server.users.add("13800000001", "123456");
        server.home.add(author, 12, "img", "旧文章", "<p>旧</p>", Collections.emptyList());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFeedTest.frames();
        // This post is added after the first load, so it can only appear after a refresh.
        server.home.add(author, 12, "img", "新文章", "<p>新</p>", Collections.emptyList());
        View list = main.findViewById(R.id.home_item_recycler);
        assertFalse(HomeFeedTest.texts(list).contains("新文章"));
        // Tapping the home tab that is already shown must reload the list.
        main.findViewById(R.id.main_tab_home).performClick();
        HomeFeedTest.frames();
        assertTrue(HomeFeedTest.texts(list).contains("新文章"));
    }

    @Test
    public void splashAdIsShownOnTheNextLaunchAndOpensItsPage() {
        // The start response carries an ad image and its page link, and the first launch stores
        // the link under SPLASH_AD_URL_PATH.
        server.start.ad("http://www.service-host.example/uploads/ad.png", "http://www.shop.example/ad");
        launch(true, true);
        assertEquals("http://www.shop.example/ad", SharedPreferencesUtil.getInstance().getString("SPLASH_AD_URL_PATH"));
        // The next launch shows the ad, and tapping it opens the web page with the stored link in
        // the "URL" extra.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.findViewById(R.id.iv_ad).performClick();
        OtherWebviewActivity ad = next(again, OtherWebviewActivity.class);
        assertEquals("http://www.shop.example/ad", ad.getIntent().getStringExtra("URL"));
    }
}
