/*
 * Drives the two-step card publishing screens against the server state that AppTest resets before
 * each test. The @Before seeds a logged-in user, one template and one classification. A test
 * builds step one with stepOne, fills it with fill, and moves on with tv_next. It then gets step
 * two from next and picks a plan with submit. Outcomes are checked three ways: the latest toast or
 * dialog, the server's card list, and the user's wallet balance. The draft test reopens step one
 * from the intent the drafts list started. The portrait test grants the camera and returns a
 * picked file before publishing.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import static com.briterel.dakahao.ui.fragment.CityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.usercenter.card.MyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.CardRoutes;
import stubserver.Users;

/** Publishing a card in two steps, drafts. */
@Config(qualifiers = "h2000dp")
public class PubCardTest extends AppTest {

    /**
     * Kept so tests can reach the user's id for the trial set and the wallet account.
     */
    Users.User user;

    /**
     * JUnit runs AppTest's setUpApp first, so this seeding lands on a freshly reset server.
     */
    @Before
    public void loggedInWithClasses() {
        user = server.users.add("13900000002", "pw");
        // Stores the session the server issued as the app's cookie, so every screen's request runs
        // as this user.
        login(server.users.login(user));
        server.cards.template("http://www.cardapp.example/t1.png");
        server.cards.classify("餐饮美食", "火锅");
    }

    /** Step one as the card centre's 发布名片 opens it. */
    public static PubCardFirstStepActivity stepOne(Intent intent) {
        // setup() takes the screen through create, start and resume; idle() then delivers the
        // results posted to the main looper. The screen is built directly, so destroyFinished does
        // not track it.
        PubCardFirstStepActivity first = Robolectric.buildActivity(PubCardFirstStepActivity.class, intent).setup().get();
        idle();
        return first;
    }

    static Intent fromCardCentre() {
        return new Intent(app(), PubCardFirstStepActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Fills every field step one requires; a validation test clears one field afterwards.
     */
    public static void fill(PubCardFirstStepActivity first, String title) {
        type(first, R.id.et_name, "王五");
        type(first, R.id.et_phone, "13900000002");
        type(first, R.id.et_company_name, "五味餐饮");
        type(first, R.id.et_individuality_brief, "正宗重庆火锅");
        type(first, R.id.et_title, title);
    }

    /** Chooses the promotion plan whose row shows that text, and submits. */
    public static void submit(PubCardSecondStepActivity second, String plan) throws Exception {
        RecyclerView prices = second.findViewById(R.id.rv_price);
        // Waits until the price list shows a row with the plan's text.
        waitFor(() -> shown(prices, plan) != null);
        // The radio button is looked up through the label's parent, so the plan text and
        // rb_price_item must sit in the same row view.
        click(((View) shown(prices, plan).getParent()).findViewById(R.id.rb_price_item));
        click(second.findViewById(R.id.bt_submit));
    }

    @Test
    public void publishingInTwoStepsShowsTheCardInMyCards() throws Exception {
        PubCardFirstStepActivity first = stepOne(fromCardCentre());
        fill(first, "五味火锅店");
        click(first.findViewById(R.id.tv_next));
        PubCardSecondStepActivity second = next(first, PubCardSecondStepActivity.class);
        submit(second, "试用1个月");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // By the time the publish result arrives, step one is already finishing.
        assertTrue(first.isFinishing());

        // Index 0 is this card: the reset leaves the list empty and this test publishes one card.
        CardRoutes.Card card = server.cards.cards.get(0);
        assertEquals("五味火锅店", card.s("title"));
        // A new card starts with review 0, and the list shows it as "审核中".
        assertEquals(0, card.review);
        MyCardActivity mine = next(second, MyCardActivity.class);
        View list = mine.findViewById(R.id.fragment_my_list);
        waitFor(() -> shown(list, "五味火锅店") != null);
        assertNotNull(shown(list, "审核中"));
    }

    @Test
    public void stepOneRefusesAnEmptyName() {
        PubCardFirstStepActivity first = stepOne(fromCardCentre());
        fill(first, "五味火锅店");
        // Only the name is cleared, so the toast can come from the name check alone.
        type(first, R.id.et_name, "");
        click(first.findViewById(R.id.tv_next));
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // next returns null when no activity was started, so step two must not have opened.
        assertNull(next(first, PubCardSecondStepActivity.class));
    }

    @Test
    public void aPaidPlanWithTooLittleBalanceAsksToRecharge() throws Exception {
        // Marks the trial as already used and sets the balance to 50. Choosing "3个月" must then
        // raise the dialog, store no card and leave the balance at 50.
        server.cards.triedOut.add(user.id);
        server.wallet.account(user.id).balance = new BigDecimal(50);
        PubCardFirstStepActivity first = stepOne(fromCardCentre());
        fill(first, "五味火锅店");
        click(first.findViewById(R.id.tv_next));
        PubCardSecondStepActivity second = next(first, PubCardSecondStepActivity.class);
        submit(second, "3个月");
        assertEquals("余额不足，请您先充值。", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertTrue(server.cards.cards.isEmpty());
        assertEquals(50, server.wallet.account(user.id).balance.intValue());
    }

    @Test
    public void aSavedDraftIsListedAndReopensWithItsValues() throws Exception {
        PubCardFirstStepActivity first = stepOne(fromCardCentre());
        fill(first, "草稿里的火锅店");
        click(first.findViewById(R.id.tv_save));
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        DraftsCardActivity drafts = next(first, DraftsCardActivity.class);
        View list = drafts.findViewById(R.id.fragment_my_list);
        waitFor(() -> shown(list, "草稿里的火锅店") != null);
        // The saved draft is stored as a card whose draft flag is set.
        assertTrue(server.cards.cards.get(0).draft);

        // The edit button is found through the parent of the draft's title in that row.
        click(((View) shown(list, "草稿里的火锅店").getParent()).findViewById(R.id.bt_edit));
        PubCardFirstStepActivity again = stepOne(shadowOfNext(drafts));
        // The fields are refilled from the server, so the test waits for the title before checking
        // the other fields.
        waitFor(() -> "草稿里的火锅店".equals(((EditText) again.findViewById(R.id.et_title)).getText().toString()));
        assertEquals("五味餐饮", ((EditText) again.findViewById(R.id.et_company_name)).getText().toString());
        click(again.findViewById(R.id.tv_next));
        submit(next(again, PubCardSecondStepActivity.class), "试用1个月");
        // Still one card with draft now false: publishing the reopened draft updates it rather
        // than adding a second card.
        assertEquals(1, server.cards.cards.size());
        assertFalse(server.cards.cards.get(0).draft);
    }

    @Test
    public void aPortraitPickedOnceTheCameraIsAllowedIsUploadedWithTheCard() throws Exception {
        PubCardFirstStepActivity first = stepOne(fromCardCentre());
        click(first.findViewById(R.id.iv_portrait));
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not call back on its own, so the test grants CAMERA on the application
        // and then calls onRequestPermissionsResult itself with PERMISSION_GRANTED.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // peek leaves the picker intent queued; it is only used as the request to answer with
        // receiveResult.
        Intent picker = shadowOf(first).peekNextStartedActivityForResult().intent;
        File photo = File.createTempFile("portrait", ".png");
        // Writes just the first four bytes of the PNG signature.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The picker's answer carries the chosen path list under "select_result".
        shadowOf(first).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        fill(first, "五味火锅店");
        click(first.findViewById(R.id.tv_next));
        submit(next(first, PubCardSecondStepActivity.class), "试用1个月");
        String portrait = server.cards.cards.get(0).s("portrait");
        // The stored portrait is an uploads URL, so the file was uploaded before the card was
        // saved.
        assertTrue(portrait, portrait.startsWith("http://www.service-host.example/uploads/"));
    }

    /**
     * Pops the next started intent, consuming it from the shadow's queue.
     */
    private static Intent shadowOfNext(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
