/*
 * Robolectric tests of the authentication screens (personal real-name, daka and enterprise),
 * checked against the stub server's auth routes. me() registers and logs in; verified() also marks
 * the personal submission as under review and approves it, which the daka and enterprise screens
 * expect. pickPicture() answers the picture picker with a small temp file, and edit() fills the
 * floating editor that text fields open. Each test drives the screens and then asserts the stored
 * submission's state, fields and pictures or the user's meberf value.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.UserAuthActivity;
import com.briterel.dakahao.extra.ui.activity.author.daka.BusinessLicenseAuthActivity;
import com.briterel.dakahao.extra.ui.activity.author.daka.DakaAuthActivity;
import com.briterel.dakahao.extra.ui.activity.author.daka.EnterpriseAuthActivity;
import com.briterel.dakahao.extra.ui.activity.author.daka.ServiceLicenseAuthActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.briterel.dakahao.ui.activity.UserInfoActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.kevin.floatingeditor.FloatEditorActivity;
import stubserver.AuthRoutes;
import stubserver.Users;

public class AuthTest extends AppTest {

    private Users.User me() {
        Users.User u = server.users.add("13800000001", "secret1");
        login(server.users.login(u));
        return u;
    }

    /** A user whose personal auth has passed. */
    private Users.User verified() {
        Users.User u = me();
        AuthRoutes.Submission personal = server.auth.of(u).personal;
        // The submission is put in REVIEW, as after a real form submission, before review()
        // approves it.
        personal.state = AuthRoutes.State.REVIEW;
        server.auth.review(u, true, null);
        return u;
    }

    /** Answers the picture picker the screen opened as the user does: one picture. */
    private static void pickPicture(Activity screen) throws Exception {
        // Takes the for-result request the screen just made, so it must run right after the click
        // that opens the picker.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The file sits in the app's files directory and gets four bytes, so the screen receives a
        // real, non-empty file.
        File picture = File.createTempFile("picture", ".jpg", app().getFilesDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The picker's reply carries the chosen paths as a string list under "select_result", here
        // a single path.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    /** Types into the floating editor the screen opened and confirms. */
    private static void edit(Activity screen, String text) {
        // The editor is the activity the screen started; its first EditText, found depth-first,
        // gets the text, and tapping "确定" returns it.
        FloatEditorActivity editor = next(screen, FloatEditorActivity.class);
        View root = editor.getWindow().getDecorView();
        ((EditText) find(root, EditText.class)).setText(text);
        tap(root, "确定");
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, or null when
     * none is found.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the message of a SweetAlert dialog from its content text view.
     */
    private static String contentOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Without personal auth both kinds offer "申请认证", and asking for daka shows a dialog whose
     * confirm button leads to the personal auth screen.
     */
    @Test
    public void withNoAuthThePageOffersEachKindThroughThePersonalAuth() {
        me();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        TabLayout tabs = main.findViewById(R.id.home_tab);
        // Tab 4 of the user centre's tab bar holds the auth entries.
        tabs.getTabAt(4).select();
        idle();
        TextView daka = main.findViewById(R.id.tv_daka_auth);
        assertEquals("申请认证", daka.getText().toString());
        assertEquals("申请认证", ((TextView) main.findViewById(R.id.tv_enterprise_auth)).getText().toString());
        click(daka);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("尊敬的用户,您需要进行个人实名才能申请认证", contentOf(dialog));
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertNotNull(next(main, UserAuthActivity.class));
    }

    @Test
    public void personalAuthGoesToReview() throws Exception {
        Users.User me = me();
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class).setup().get();
        // An empty form is refused, and the real name is the first field checked.
        click(auth.findViewById(R.id.bt_submit));
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());

        tap(auth.getWindow().getDecorView(), "真实姓名");
        edit(auth, "张三");
        tap(auth.getWindow().getDecorView(), "性别");
        tap(auth.getWindow().getDecorView(), "男");
        tap(auth.getWindow().getDecorView(), "出生日期");
        // Accepts the date picker with its preset date.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        tap(auth.getWindow().getDecorView(), "身份证号");
        edit(auth, "11010519491231002X");
        for (int picture : new int[]{R.id.bt_photo, R.id.bt_idnum_front, R.id.bt_idnum_back}) {
            click(auth.findViewById(picture));
            pickPicture(auth);
        }
        click(auth.findViewById(R.id.bt_submit));

        AuthRoutes.Submission personal = server.auth.of(me).personal;
        assertEquals(AuthRoutes.State.REVIEW, personal.state);
        assertEquals("张三", personal.fields.get("name"));
        // Choosing "男" is sent as "1".
        assertEquals("1", personal.fields.get("sex"));
        assertEquals("11010519491231002X", personal.fields.get("caridid"));
        // Three pictures: the photo and both sides of the ID, one per loop pass.
        assertEquals(3, personal.pictures.size());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        assertEquals("审核中", ((TextView) info.findViewById(R.id.userinfo_auth_tv)).getText().toString());
    }

    /**
     * A rejected personal auth reads "未通过"; tapping it shows the rejection reason, and confirming
     * resets the submission to NONE and opens the form again.
     */
    @Test
    public void aRejectedAuthCanBeSentAgain() {
        Users.User me = me();
        server.auth.of(me).personal.state = AuthRoutes.State.REVIEW;
        server.auth.review(me, false, "照片不清晰");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        assertEquals("未通过", ((TextView) info.findViewById(R.id.userinfo_auth_tv)).getText().toString());
        tap(info.getWindow().getDecorView(), "实名认证");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("照片不清晰", contentOf(dialog));
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(AuthRoutes.State.NONE, server.auth.of(me).personal.state);
        assertNotNull(next(info, UserAuthActivity.class));
    }

    /**
     * With no fans the daka request is refused and meberf stays 1. After 30 fans, 200 posts and
     * 350 points it succeeds and meberf becomes 3.
     */
    @Test
    public void dakaAuthIsRefusedUntilItsConditionsAreMet() {
        Users.User me = verified();
        ActivityController<DakaAuthActivity> screen = Robolectric.buildActivity(DakaAuthActivity.class).setup();
        DakaAuthActivity daka = screen.get();
        idle();
        assertEquals("咖粉0", ((TextView) daka.findViewById(R.id.tv_kafen_count)).getText().toString());
        click(daka.findViewById(R.id.bt_apply));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(contentOf(refused).contains("咖粉不足30"));
        assertEquals(1, me.meberf);

        for (int i = 0; i < 30; i++) {
            // Phones 13900001000 to 13900001029, distinct from the 138 numbers used elsewhere.
            server.home.follow(server.users.add("1390000" + (1000 + i), "x").id, me.id);
        }
        for (int i = 0; i < 200; i++) {
            server.home.add(me, 4, "img", "", "动态" + i, List.of());
        }
        server.user.points(me.id, 350);
        // Runs the screen through stop and restart, so it reloads its conditions before the check
        // box is asserted.
        screen.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, daka.findViewById(R.id.ck_kafen).getVisibility());
        click(daka.findViewById(R.id.bt_apply));
        assertEquals("认证成功", contentOf(ShadowDialog.getLatestDialog()));
        assertEquals(3, me.meberf);
    }

    /**
     * The business licence goes to review with the company name under "txtId". Once approved, the
     * service licence is sent, and approving that too leaves meberf at 4.
     */
    @Test
    public void enterpriseAuthWalksThroughTheBusinessAndServiceLicences() throws Exception {
        Users.User me = verified();
        ActivityController<EnterpriseAuthActivity> screen = Robolectric.buildActivity(EnterpriseAuthActivity.class).setup();
        EnterpriseAuthActivity enterprise = screen.get();
        idle();
        click(enterprise.findViewById(R.id.bt_license_business));
        BusinessLicenseAuthActivity business = next(enterprise, BusinessLicenseAuthActivity.class);
        ((EditText) business.findViewById(R.id.et_enterprise_name)).setText("某某公司");
        click(business.findViewById(R.id.bt_photo));
        pickPicture(business);
        click(business.findViewById(R.id.bt_apply));
        AuthRoutes.Auths auths = server.auth.of(me);
        assertEquals(AuthRoutes.State.REVIEW, auths.enterprise.state);
        assertEquals("某某公司", auths.enterprise.fields.get("txtId"));

        // Approves the enterprise submission; pausing and resuming then lets the screen reload it
        // before the service licence button is clicked.
        server.auth.review(me, true, null);
        screen.pause().resume();
        idle();
        click(enterprise.findViewById(R.id.bt_license_service));
        ServiceLicenseAuthActivity service = next(enterprise, ServiceLicenseAuthActivity.class);
        click(service.findViewById(R.id.bt_photo));
        pickPicture(service);
        click(service.findViewById(R.id.bt_apply));
        assertEquals(AuthRoutes.State.REVIEW, auths.service.state);
        server.auth.review(me, true, null);
        assertEquals(4, me.meberf);
    }
}
