/*
 * Drives the account screens under Robolectric against the stub server: registering with an SMS
 * code, password and WeChat sign-in, the QQ button with no QQ app, password and phone changes,
 * log-out, profile edits, the play switch, camera photos for avatar and cover, and the place
 * picker. Each test taps and types through real activities and follows the intent each screen
 * starts. It then checks both the stub server's user records and what SharedPreferencesUtil
 * stored, where the cookie key holds the session the server knows. loggedIn seeds a user and a
 * session first, so the settings and profile screens open as a logged-in user.
 */
package com.briterel.dakahao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.UNameChangeEvent;
import com.briterel.dakahao.event.USignChangeEvent;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Users;

public class AccountTest extends AppTest {

    /**
     * The phone most tests register or seed; changeTheBoundPhone moves the user from it to a
     * different number.
     */
    private static final String PHONE = "13800000001";

    /**
     * Creates, starts and resumes a fresh login screen, so each call gives an independent
     * LoginActivity.
     */
    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills the phone and password fields and taps log-in; the outcome shows up only as a toast or
     * a stored cookie, so callers check those afterwards.
     */
    private static void logIn(LoginActivity login, String phone, String pass) {
        type(login, R.id.login_phone_ed, phone);
        type(login, R.id.login_pwd_ed, pass);
        click(login.findViewById(R.id.login_now_btn));
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.login_register));
        // next returns the RegisterActivity that the login screen started.
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.register_phone_ed, PHONE);
        click(register.findViewById(R.id.register_code_btn));
        // The code is read from the stub server, which recorded the one it sent to this phone when
        // the code button was tapped.
        type(register, R.id.register_code_ed, String.valueOf(server.users.smsCode(PHONE)));
        click(register.findViewById(R.id.register_btn));
        SetPwdActivity setPwd = next(register, SetPwdActivity.class);
        // Clears away the screens that finished on the way before the password step goes on.
        destroyFinished();
        type(setPwd, R.id.setpwd_ed, "secret1");
        click(setPwd.findViewById(R.id.setpwd_btn));
        // The password reaches the server's user record as typed, before any log-in.
        assertEquals("secret1", server.users.byPhone(PHONE).pass);

        LoginActivity again = next(setPwd, LoginActivity.class);
        logIn(again, PHONE, "secret1");
        // After log-in the session id is kept under the cookie key; the server maps it back to the
        // same phone, and the user name is stored alongside.
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        assertEquals(PHONE, server.users.bySession(cookie).phone);
        assertEquals(server.users.byPhone(PHONE).uname, SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Test
    public void weChatSignInMakesAnAccountAndLogsIn() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.login_wx));
        // The WeChat app answers the sign-in through the app's WXEntryActivity, as WeChat does.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The stub server issues a code for a new WeChat identity with this nickname, and the
        // sign-in exchanges it for an account.
        resp.code = server.account.wechatCode("小明");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // send starts the target activity from the app context; Robolectric records that start
        // instead of running it, so the intent is taken back on the next line.
        MMessageActV2.send(app(), args);
        // Adds the token extra that a real WeChat answer carries, then runs WXEntryActivity with
        // that intent.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // Lets the sign-in's queued work finish, after which the stored session must belong to a
        // user named as in the WeChat answer.
        idle();
        Users.User user = server.users.bySession(SharedPreferencesUtil.getInstance().getString("cookie"));
        assertEquals("小明", user.uname);
        assertEquals("小明", SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Test
    public void qqSignInWithoutQqSaysSo() {
        LoginActivity login = loginScreen();
        // With no QQ app present the QQ sign-in fails at once, so the error text must appear as a
        // toast with no dialog left open, on both the login and the register screens.
        click(login.findViewById(R.id.login_qq));
        assertEquals("UiError", ShadowToast.getTextOfLatestToast());
        assertTrue(noDialogShows());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.register_qq));
        assertEquals("UiError", ShadowToast.getTextOfLatestToast());
        assertTrue(noDialogShows());
        // Nothing was logged in, so no cookie is stored.
        assertNull(SharedPreferencesUtil.getInstance().getString("cookie"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        // Seeds the account directly on the server, skipping registration.
        server.users.add(PHONE, "secret1");
        LoginActivity login = loginScreen();
        logIn(login, PHONE, "secret2");
        // The refusal is a toast about a wrong phone or password, and no session is stored.
        assertEquals("手机号或者密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesUtil.getInstance().getString("cookie"));
    }

    @Test
    public void registerRefusesAWrongCodeAndAKnownPhone() {
        // A phone already known to the server must be refused before any code is sent.
        server.users.add("13800000002", "secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone_ed, "13800000002");
        click(register.findViewById(R.id.register_code_btn));
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_phone_ed, PHONE);
        click(register.findViewById(R.id.register_code_btn));
        int code = server.users.smsCode(PHONE);
        // Types a code that is sure to differ from the one sent: the real code plus one, or 1000
        // when it is 9999, so 4321 becomes 4322 and 9999 becomes 1000.
        type(register, R.id.register_code_ed, String.valueOf(code == 9999 ? 1000 : code + 1));
        click(register.findViewById(R.id.register_btn));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code keeps the user on the register screen, since no next screen was started.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** A user with a session, stored as the app keeps it. */
    private Users.User loggedIn() {
        // Adds the user, opens a server session for them and stores it through login, so screens
        // see a logged-in user; the record is returned so tests can check what changed on it.
        Users.User u = server.users.add(PHONE, "secret1");
        login(server.users.login(u));
        return u;
    }

    /**
     * Builds a fresh settings screen on each call; thePlaySwitchShowsTheStoredSetting relies on
     * this to see the stored value read again.
     */
    private static SetActivity settings() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        loggedIn();
        SetActivity set = settings();
        // Rows are found by their shown text rather than by id.
        tap(set.getWindow().getDecorView(), "修改密码");
        AlterPwdActivity alter = next(set, AlterPwdActivity.class);
        type(alter, R.id.alterpwd_phone_ed, PHONE);
        click(alter.findViewById(R.id.alterpwd_code_btn));
        type(alter, R.id.alterpwd_pwd_ed, "newpass1");
        // a mistyped code goes to the server as typed, which refuses it
        type(alter, R.id.alterpwd_code_ed, "12 34");
        click(alter.findViewById(R.id.alterpwd_btn));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Typing the real code replaces the mistyped one, and the same form is sent again.
        type(alter, R.id.alterpwd_code_ed, String.valueOf(server.users.smsCode(PHONE)));
        click(alter.findViewById(R.id.alterpwd_btn));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        destroyFinished();

        // A new login screen shows that the old password no longer works and the new one does.
        LoginActivity login = loginScreen();
        logIn(login, PHONE, "secret1");
        assertEquals("手机号或者密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, PHONE, "newpass1");
        assertEquals(PHONE, server.users.bySession(SharedPreferencesUtil.getInstance().getString("cookie")).phone);
    }

    @Test
    public void changeTheBoundPhone() {
        Users.User u = loggedIn();
        SetActivity set = settings();
        tap(set.getWindow().getDecorView(), "账号绑定");
        AccountActivity account = next(set, AccountActivity.class);
        type(account, R.id.account_phone_ed, "13900000009");
        click(account.findViewById(R.id.account_code_btn));
        type(account, R.id.account_code_ed, String.valueOf(server.users.smsCode("13900000009")));
        click(account.findViewById(R.id.account_btn));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        destroyFinished();
        // The change reaches the same server user record that loggedIn returned.
        assertEquals("13900000009", u.phone);
    }

    /**
     * Collects the events posted on the default EventBus in the order they arrive; tests register
     * it before acting and check the events by index.
     */
    public static class Events {
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(ExitEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(UNameChangeEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(USignChangeEvent e) {
            got.add(e);
        }
    }

    @Test
    public void logOutEndsTheSessionAndTellsTheScreens() {
        loggedIn();
        String sid = SharedPreferencesUtil.getInstance().getString("cookie");
        Events events = new Events();
        EventBus.getDefault().register(events);
        SetActivity set = settings();
        // The exit row asks first, and only the dialog's positive button logs out.
        click(set.findViewById(R.id.set_exit_tv));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Log-out ends the server session, removes the stored cookie, posts an ExitEvent first and
        // closes the settings screen.
        assertNull(server.users.bySession(sid));
        assertNull(SharedPreferencesUtil.getInstance().getString("cookie"));
        assertTrue(events.got.get(0) instanceof ExitEvent);
        assertTrue(set.isFinishing());
    }

    @Test
    public void editNameAndSignature() {
        Users.User u = loggedIn();
        // a place that the log-in could not keep as a number: a new name must not overwrite it
        u.addr = "110000-110102";
        Events events = new Events();
        EventBus.getDefault().register(events);
        SetActivity set = settings();
        tap(set.getWindow().getDecorView(), "个人资料");
        UserInfoActivity info = next(set, UserInfoActivity.class);
        // Each row opens the same edit popup; the name and the signature are sent in turn, and
        // each posts its own change event in that order.
        tap(info.getWindow().getDecorView(), "昵称");
        type(info, R.id.pop_userinfo_ed, "新名字");
        click(info.findViewById(R.id.pop_userinfo_ok_tv));
        tap(info.getWindow().getDecorView(), "个性签名");
        type(info, R.id.pop_userinfo_ed, "一句话");
        click(info.findViewById(R.id.pop_userinfo_ok_tv));
        assertEquals("新名字", u.uname);
        assertEquals("一句话", u.sign);
        // The place stays as it was, even though only the name and the signature were edited.
        assertEquals("110000-110102", u.addr);
        assertEquals("新名字", ((TextView) info.findViewById(R.id.userinfo_name_tv)).getText().toString());
        assertTrue(events.got.get(0) instanceof UNameChangeEvent);
        assertTrue(events.got.get(1) instanceof USignChangeEvent);
        // at the limit one more character is refused, and a deletion removes just one
        tap(info.getWindow().getDecorView(), "昵称");
        android.widget.EditText field = info.findViewById(R.id.pop_userinfo_ed);
        field.setText("一二三四五六七八九十一二三四五六七八九十");
        // 20 characters with the cursor at the end: inserting a 21st is dropped, so the length
        // stays 20, and deleting one leaves 19.
        field.setSelection(20);
        field.getText().insert(20, "多");
        assertEquals(20, field.length());
        field.getText().delete(19, 20);
        assertEquals(19, field.length());
    }

    @Test
    public void thePlaySwitchShowsTheStoredSetting() {
        SwitchCompat play = settings().findViewById(R.id.set_wifi_switch);
        // No play setting is stored yet, so the switch starts on.
        assertTrue(play.isChecked());
        click(play);
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("play", true));
        // The tap stored false under play, and a newly built settings screen reads it back as off.
        assertFalse(settings().<SwitchCompat>findViewById(R.id.set_wifi_switch).isChecked());
    }

    /** Grants the camera, taps 拍照 (the screen's or its popup's), and answers as the camera app: a photo. */
    private static void takePhoto(Activity screen) throws Exception {
        // Grants camera and storage permissions and marks external storage as mounted, so the
        // screen goes straight to the camera.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the folders of an earlier test's device in a static cache.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        View root = screen.getWindow().getDecorView();
        // The 拍照 button is either on the screen itself or on the latest popup window.
        if (shown(root, "拍照") == null) {
            root = shadowOf((Application) app()).getLatestPopupWindow().getContentView();
        }
        tap(root, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 40 by 30 PNG in the external storage root under the file name the output URI
        // ends with, where a camera would have saved the shot.
        try (OutputStream photo = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // Hands the screen a successful result for its camera request, then lets the upload
        // finish.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void newAvatarFromTheCamera() throws Exception {
        Users.User u = loggedIn();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.getWindow().getDecorView(), "头像");
        takePhoto(info);
        // The uploaded avatar ends up as an http URL on the server, and the same URL is stored
        // under usericon.
        assertTrue(u.tupload.startsWith("http://"));
        assertEquals(u.tupload, SharedPreferencesUtil.getInstance().getString("usericon"));
    }

    @Test
    public void newCoverFromTheCamera() throws Exception {
        Users.User u = loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        click(main.findViewById(R.id.my_userback_iv));
        // Tapping the cover image opens a popup whose change button starts ChangeBackActivity.
        click(shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.changeback_btn));
        ChangeBackActivity cover = next(main, ChangeBackActivity.class);
        takePhoto(cover);
        assertTrue(u.cover.startsWith("http://"));
        assertEquals(u.cover, SharedPreferencesUtil.getInstance().getString("usercover"));
    }

    @Test
    public void choosePlace() throws Exception {
        Users.User u = loggedIn();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        PopupWindow places = null;
        // Taps the area row again and again, up to 100 times and 20 ms apart, about two seconds in
        // all, until a popup window exists, because the picker may not appear on the first taps.
        for (int i = 0; i < 100 && places == null; i++) {
            Thread.sleep(20);
            click(info.findViewById(R.id.userinfo_eare_rl));
            places = shadowOf((Application) app()).getLatestPopupWindow();
        }
        // Confirms the picker without moving it, so its preset choice is saved.
        click(places.getContentView().findViewById(R.id.city_choose_ok));
        assertEquals("110000-110102", u.addr);
        assertEquals("西城区", ((TextView) info.findViewById(R.id.userinfo_eare_tv)).getText().toString());
        // The server gets the two codes joined by a hyphen, the screen shows the district name,
        // and only the second code is stored as an int under user_addr.
        assertEquals(110102, SharedPreferencesUtil.getInstance().getInt("user_addr", 0));
    }
}
