package com.briterel.dakahao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTest {

    private void grant() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstLaunchAsksPrivacyThenGoesOn() {
        grant();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("AGREE_PRIVACY", 0));
        assertNotNull(next(splash, WelcomeActivity.class));
    }

    @Test
    public void equalVersionCountsDownToMain() {
        grant();
        SharedPreferencesUtil.getInstance().putInt("AGREE_PRIVACY", 1);
        SharedPreferencesUtil.getInstance().putBoolean("first", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent i = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    }
}
