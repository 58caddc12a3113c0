/*
 * Drives the red-envelope screens against the in-process stub server and checks what the server
 * records. Helpers seed users, shops and packets through `server`, open activities with
 * Robolectric and read the wallet afterwards. `signIn` must run before any wallet check, because
 * it fills the `user` field those checks read. Results between separately built activities are
 * handed over by hand with `receiveResult`. That is how the coupon, picture and camera flows in
 * the sending tests connect.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.shop.ShopDetailActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.briterel.dakahao.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import stubserver.HongbaoRoutes;
import stubserver.Users;

public class HongbaoTest extends AppTest {

    /**
     * Set by `signIn` and read by every wallet and grab assertion, so tests that check income or
     * balance call `signIn` first.
     */
    private Users.User user;

    private Users.User signIn() {
        // The phone differs from the packet owner's in `packet`, so the taker and the sender are
        // separate accounts.
        user = server.users.add("13800000015", "secret");
        login(server.users.login(user));
        return user;
    }

    /** A shop at Wangfujing, near the stand-in device's position (Tiananmen). */
    private Map<String, String> shop(String name) {
        // A mutable `HashMap` is returned so callers can overwrite `latitude` and `longitude` with
        // `put`, as the sending tests do for their own shop.
        Map<String, String> f = new HashMap<>();
        f.put("store_name", name);
        f.put("store_phone", "010-1234");
        f.put("store_minute_addr", "北京市东城区王府井大街");
        f.put("longitude", "116.417297");
        f.put("latitude", "39.914271");
        f.put("province", "北京市");
        f.put("city", "北京市");
        f.put("district", "东城区");
        return f;
    }

    /**
     * Seeds 5 envelopes of a fixed 1.5 each from a second user's shop; `reach` is the shown
     * distance limit, such as "3公里" or "全国".
     */
    private HongbaoRoutes.Packet packet(String title, String reach, Map<String, String> more) {
        Users.User owner = server.users.add("13900000015", "secret");
        server.hongbao.shop(owner.id, shop("王府井小店"));
        Map<String, String> f = new HashMap<>();
        f.put("title", title);
        f.put("money_fixation", "1");
        f.put("single_money", "1.5");
        f.put("distance", reach);
        f.put("repetition", "0");
        // `putAll` comes after the defaults, so any key in `more` replaces them. In the square
        // test, for example, far-away `latitude`/`longitude` values keep the second packet outside
        // its 1公里 reach.
        f.putAll(more);
        return server.hongbao.seed(owner.id, f, 5);
    }

    private static View root(Activity a) {
        // The decor view covers the whole window, so text searches with `shows` reach every view
        // in it.
        return a.getWindow().getDecorView();
    }

    @Test
    public void homeButtonOpensTheSquareWhichListsEnvelopesNearby() throws Exception {
        signIn();
        packet("开业大吉", "3公里", Map.of());
        // This packet should stay off the list: it carries coordinates far from the device and
        // only a 1公里 reach, while the first packet lies within 3公里.
        packet("上海见", "1公里", Map.of("latitude", "31.238068", "longitude", "121.480237"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_redenvelopes));
        RedenvelopesSquareActivity square = next(main, RedenvelopesSquareActivity.class);
        assertNotNull(square);
        // `await` polls, because the list fills after a network load; the negative check after it
        // only makes sense once that load has finished.
        await(() -> shows(root(square), "开业大吉"));
        assertTrue(!shows(root(square), "上海见"));
    }

    private HongBaoDetailActivity detail(int id) {
        // The detail screen reads the packet id from the `"id"` extra; `idle()` lets its load
        // finish before any view is read.
        Intent intent = new Intent(app(), HongBaoDetailActivity.class).putExtra("id", id);
        HongBaoDetailActivity a = Robolectric.buildActivity(HongBaoDetailActivity.class, intent).setup().get();
        idle();
        return a;
    }

    @Test
    public void openingAndTakingAnEnvelopeAddsItOnceToTheIncome() throws Exception {
        signIn();
        HongbaoRoutes.Packet p = packet("开业大吉", "3公里", Map.of());
        HongBaoDetailActivity detail = detail(p.id);
        assertEquals("立即领取", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        tap(detail.getWindow().getDecorView(), "领取红包");
        assertEquals("已领取", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        // `compareTo` is used instead of `equals` so 1.5 and 1.50 count as the same income.
        assertEquals(0, new BigDecimal("1.5").compareTo(server.wallet.account(user.id).income));
        // A second take of the same packet must be refused by the dialog, leave income at 1.5, and
        // consume only one of the 5 seeded envelopes, hence `remaining()` is 4.
        tap(detail.getWindow().getDecorView(), "领取红包");
        assertEquals("您已领取过该红包", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(0, new BigDecimal("1.5").compareTo(server.wallet.account(user.id).income));
        assertEquals(4, p.remaining());
    }

    @Test
    public void videoEnvelopeIsTakenByTappingTheCodeItShowed() throws Exception {
        signIn();
        HongbaoRoutes.Packet p = packet("看视频领红包", "全国", Map.of("video_url", "http://www.service-host.example/uploads/v.mp4"));
        HongBaoDetailActivity detail = detail(p.id);
        click(detail.findViewById(R.id.bt_video_player));
        HongBaoVideoActivity video = next(detail, HongBaoVideoActivity.class);
        idle();
        // The server remembers which code it showed this user for this packet; the test reads it
        // instead of parsing the video screen.
        String shown = server.hongbao.shownCode(p.id, user.id);
        // Picks a button that surely differs from the shown code: if code 1 was shown, button 2 is
        // pressed, otherwise button 1.
        int wrong = shown.equals("1") ? R.id.code2 : R.id.code1;
        click(video.findViewById(wrong));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_error).getVisibility());
        assertEquals(0, server.wallet.account(user.id).income.signum());
        // Retrying may make the server show a fresh code, so `shown` is read again before the
        // right button is pressed.
        click(video.findViewById(R.id.tv_error));
        shown = server.hongbao.shownCode(p.id, user.id);
        int[] codes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6, R.id.code7, R.id.code8, R.id.code9};
        // Codes run from 1 to 9 and map to the array by index minus one; for example, a shown "4"
        // presses `codes[3]`, which is `R.id.code4`.
        click(video.findViewById(codes[Integer.parseInt(shown) - 1]));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_success).getVisibility());
        assertEquals(0, new BigDecimal("1.5").compareTo(server.wallet.account(user.id).income));
    }

    private SetMoneyActivity setMoney(String title) {
        // Fills only the title and moves on through preview to the money screen; each call builds
        // a fresh sender, so amount fields start empty.
        SendHongBaoActivity send = Robolectric.buildActivity(SendHongBaoActivity.class).setup().get();
        idle();
        type(send, R.id.et_title, title);
        click(send.findViewById(R.id.bt_preview));
        return next(send, SetMoneyActivity.class);
    }

    @Test
    public void sendingNeedsAShopAnAmountAndTheBalance() throws Exception {
        signIn();
        // Without a shop on the server, opening the sender must raise the "incomplete shop"
        // dialog, checked by its content text.
        SendHongBaoActivity noShop = Robolectric.buildActivity(SendHongBaoActivity.class).setup().get();
        idle();
        assertEquals("您尚未完善您的店铺资料", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        Map<String, String> mine = shop("我的小店");
        mine.put("latitude", "39.915");
        mine.put("longitude", "116.404");
        server.hongbao.shop(user.id, mine);
        SetMoneyActivity money = setMoney("周年庆");
        type(money, R.id.et_money, "1");
        type(money, R.id.et_count, "2");
        click(money.findViewById(R.id.bt_send));
        assertEquals("余额不足,请充值", ShadowToast.getTextOfLatestToast());
        // The balance is set straight on the stub account, then a fresh money screen is opened so
        // the empty-amount check is hit before a valid send.
        server.wallet.account(user.id).balance = new BigDecimal("10");
        money = setMoney("周年庆");
        click(money.findViewById(R.id.bt_send));
        assertEquals("请填写红包金额", ShadowToast.getTextOfLatestToast());
        type(money, R.id.et_money, "1");
        type(money, R.id.et_count, "2");
        click(money.findViewById(R.id.bt_send));
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        // Two envelopes of 1 take 2.2 from the balance of 10, so the assertion pins an extra 0.2
        // beyond the face value.
        assertEquals(0, new BigDecimal("7.8").compareTo(server.wallet.account(user.id).balance));
        HongbaoRoutes.Packet sent = server.hongbao.packets.get(0);
        assertEquals("周年庆", sent.get("title"));
        // A different user must also see the new packet on the square, which shows that it was
        // published to others and not only stored.
        Users.User other = server.users.add("13700000015", "secret");
        login(server.users.login(other));
        RedenvelopesSquareActivity square = Robolectric.buildActivity(RedenvelopesSquareActivity.class).setup().get();
        await(() -> shows(root(square), "周年庆"));
    }

    @Test
    public void scannedShopCodeOpensThatShop() throws Exception {
        signIn();
        HongbaoRoutes.Packet p = packet("开业大吉", "3公里", Map.of());
        // The camera permission is granted before `setup()`, so the scan screen starts with the
        // camera allowed.
        shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // `showCodeToCamera` feeds a shop URL carrying `shopid` as if it were scanned; it must
        // report that the code was taken.
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).showCodeToCamera("http://www.shop.example/shop?shopid=" + p.shop.id));
        idle();
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the prefix is compared, because the test does not pin what follows the shop id in
        // the URL.
        assertTrue(web.getStringExtra("URL").startsWith("http://www.shop.example/Activity/exwshop_goods/shopid/" + p.shop.id + "/"));
    }

    @Test
    public void shopOfAnEnvelopeShowsToAVisitor() throws Exception {
        signIn();
        HongbaoRoutes.Packet p = packet("开业大吉", "3公里", Map.of());
        HongBaoDetailActivity detail = detail(p.id);
        click(detail.findViewById(R.id.iv_store_logo));
        ShopDetailActivity shop = next(detail, ShopDetailActivity.class);
        idle();
        // The shop screen must show the street from the seeded address in `shop`.
        assertTrue(shows(root(shop), "王府井大街"));
    }

    /** The signed-in user's shop near the device, and coins for sending. */
    private SendHongBaoActivity sendWithCoins() {
        signIn();
        // Coordinates are moved slightly from the Wangfujing defaults, still close to the device,
        // so the user's own shop counts as nearby.
        Map<String, String> mine = shop("我的小店");
        mine.put("latitude", "39.915");
        mine.put("longitude", "116.404");
        server.hongbao.shop(user.id, mine);
        server.wallet.account(user.id).balance = new BigDecimal("10");
        SendHongBaoActivity send = Robolectric.buildActivity(SendHongBaoActivity.class).setup().get();
        idle();
        return send;
    }

    /** Sends two envelopes of 1 from the money screen the given screen opened. */
    private static void sendFrom(Activity opener) {
        // `next` takes the activity that `opener` started, so this works from both the sender and
        // the preview screen.
        SetMoneyActivity money = next(opener, SetMoneyActivity.class);
        type(money, R.id.et_money, "1");
        type(money, R.id.et_count, "2");
        click(money.findViewById(R.id.bt_send));
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponAddedWhileSendingGoesOutWithTheEnvelope() throws Exception {
        SendHongBaoActivity send = sendWithCoins();
        click(send.findViewById(R.id.bt_addquan));
        // The coupon screen is built from the very intent the sender started, so the later
        // `receiveResult` matches that request.
        Intent asked = shadowOf(send).getNextStartedActivity();
        AddShopQuanActivity quan = Robolectric.buildActivity(AddShopQuanActivity.class, asked).setup().get();
        type(quan, R.id.et_quan_money, "5");
        type(quan, R.id.et_quan_remark, "满50元可用");
        type(quan, R.id.et_quan_barcode, "abc123def456");
        click(quan.findViewById(R.id.rb_7));
        click(quan.findViewById(R.id.bt_submit));
        // Submitting must finish the coupon screen; its result is then delivered to the sender by
        // hand, since the two were built separately.
        assertTrue(quan.isFinishing());
        shadowOf(send).receiveResult(asked, shadowOf(quan).getResultCode(), shadowOf(quan).getResultIntent());
        assertEquals("5元优惠券", ((TextView) send.findViewById(R.id.bt_addquan)).getText().toString());
        type(send, R.id.et_title, "周年庆");
        click(send.findViewById(R.id.bt_preview));
        sendFrom(send);
        HongbaoRoutes.Packet sent = server.hongbao.packets.get(0);
        // Each coupon field typed on the coupon screen must reach the packet's server fields;
        // `rb_7` turns into a validity of "7".
        assertEquals("abc123def456", sent.get("discounts"));
        assertEquals("5", sent.get("discounts_money"));
        assertEquals("满50元可用", sent.get("discounts_describe"));
        assertEquals("7", sent.get("discounts_validity"));
    }

    @Test
    public void couponNeedsAnAmountAndACodeOfTwelveLettersAndDigits() {
        signIn();
        AddShopQuanActivity quan = Robolectric.buildActivity(AddShopQuanActivity.class,
                new Intent(app(), AddShopQuanActivity.class)).setup().get();
        // With every field empty, the money check fires first, as a toast.
        click(quan.findViewById(R.id.bt_submit));
        assertEquals("优惠券金额不能为空", ShadowToast.getTextOfLatestToast());
        type(quan, R.id.et_quan_money, "5");
        type(quan, R.id.et_quan_remark, "满50元可用");
        // Twelve digits alone are rejected, with the error set on the field itself, while the
        // mixed "abc123def456" in the test above is accepted.
        type(quan, R.id.et_quan_barcode, "123456789012");
        click(quan.findViewById(R.id.bt_submit));
        assertEquals("识别码不符合规则", ((TextView) quan.findViewById(R.id.et_quan_barcode)).getError().toString());
        assertTrue(!quan.isFinishing());
    }

    @Test
    public void picturesChosenForAnEnvelopeArePreviewedBeforeTheMoney() throws Exception {
        SendHongBaoActivity send = sendWithCoins();
        type(send, R.id.et_title, "新品上市");
        android.widget.GridView grid = send.findViewById(R.id.gv);
        // Tapping the first grid cell opens the image selector, which is then built from that
        // intent.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(send).getNextStartedActivity();
        com.donkingliang.imageselector.ImageSelectorActivity selector =
                Robolectric.buildActivity(com.donkingliang.imageselector.ImageSelectorActivity.class, pick).setup().get();
        // The selector's list is found by position: first child of the first child of the content
        // view.
        android.widget.ListView rows = (android.widget.ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Tapping the selector's first row starts the camera; its reply is a 40×30 bitmap in the
        // `"data"` extra.
        rows.performItemClick(null, 0, 0);
        Intent camera = shadowOf(selector).getNextStartedActivity();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The selector's result is handed back to the sender, so the chosen photo is attached
        // before preview.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        click(send.findViewById(R.id.bt_preview));
        HongBaoPreviewActivity preview = next(send, HongBaoPreviewActivity.class);
        // The preview must list exactly the one photo, and the sent packet must carry one image.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) preview.findViewById(R.id.rv)).getAdapter().getItemCount());
        click(preview.findViewById(R.id.bt));
        sendFrom(preview);
        assertEquals(1, server.hongbao.packets.get(0).img.size());
        // Sending from the preview's money screen must also finish the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void taskEnvelopeIsTakenWithAFriendsInviteCodeAndOffersTheInvitePage() throws Exception {
        signIn();
        // `task_info` set to "1" turns taking into an invite-code step, shown in a dialog instead
        // of an immediate grab.
        HongbaoRoutes.Packet p = packet("邀请有礼", "全国", Map.of("task_info", "1"));
        Users.User friend = server.users.add("13700000015", "secret");
        HongBaoDetailActivity detail = detail(p.id);
        tap(detail.getWindow().getDecorView(), "领取红包");
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.rb_invite_yes));
        ((TextView) ask.findViewById(R.id.et_invite_code)).setText("999");
        click(ask.findViewById(R.id.bt_invite_accept));
        assertEquals("邀请码无效", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertTrue(p.grabs.isEmpty());
        ((TextView) ask.findViewById(R.id.et_invite_code)).setText(String.valueOf(friend.id));
        click(ask.findViewById(R.id.bt_invite_accept));
        assertEquals(friend.id, p.grabs.get(user.id).get(0).invitedBy);
        // After a valid code, the newest dialog's accept button opens the user's invite page.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_invite_accept));
        assertNotNull(next(detail, com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteActivity.class));
    }
}
