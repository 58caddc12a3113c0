/*
 * Exercises the red-envelope account screens from both sides. The envelope taker checks their
 * envelopes, coupons, invites and invite details. The shop owner verifies coupons, lists
 * envelopes, customers and draws, and creates or edits a shop with photos, a searched location and
 * links. packet lazily adds a second user who owns a shop, then seeds an envelope from that shop.
 * take posts gain_packet directly over OkHttp with the taker's own session. Tests switch the
 * stored cookie with login to act as owner or taker. Answers from child screens are handed back by
 * hand with receiveResult, and idle() lets list requests deliver before assertions.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;


import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanURL;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.DrawRecoderActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.LocationSearchActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.MyShopLocationActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.MyShopDetailActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopCustomerActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopHongBaoActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopQuanActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyHongbaoActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteDetailActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyInviteWebActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyQuanActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.IndexAccountActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.RedenvelopesSquareActivity;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.IntentionCustomerFragment;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.ReciverShopCustomerFragment;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop.ShopUrlActivity;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.square.PersonalCenterFragment;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.square.ShopCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.HongbaoRoutes;
import stubserver.Users;

public class AccountsTest extends AppTest {

    /**
     * The signed-in user; signIn must run before taken, ownShop or personalCentre read it.
     */
    private Users.User user;
    /**
     * JUnit makes a new instance per test, so owner starts null and is created by the first packet
     * call.
     */
    private Users.User owner;

    private void signIn() {
        user = server.users.add("13800000015", "secret");
        login(server.users.login(user));
    }

    /** An envelope (with a coupon) of another user's shop, with the given extra fields. */
    private HongbaoRoutes.Packet packet(String title, String... more) {
        // Only the first packet creates the owner and the shop, so every envelope in a test
        // belongs to that one shop.
        if (owner == null) {
            owner = server.users.add("13900000015", "secret");
            Map<String, String> shop = new HashMap<>();
            shop.put("store_name", "王府井小店");
            shop.put("longitude", "116.417297");
            shop.put("latitude", "39.914271");
            server.hongbao.shop(owner.id, shop);
        }
        Map<String, String> f = new HashMap<>();
        f.put("title", title);
        f.put("money_fixation", "1");
        f.put("single_money", "2");
        f.put("distance", "全国");
        f.put("repetition", "0");
        f.put("discounts", "QUAN-" + title);
        f.put("discounts_money", "5");
        // more is read as key/value pairs: ("task_info", "1") adds task_info=1. An odd-length list
        // throws on more[i + 1].
        for (int i = 0; i < more.length; i += 2) f.put(more[i], more[i + 1]);
        // 3 is the count the shop-list test relies on: after one take, 2 of the 3 remain.
        return server.hongbao.seed(owner.id, f, 3);
    }

    /** The user takes the envelope as gain_packet does, giving an invite code or none. */
    private void take(Users.User who, HongbaoRoutes.Packet p, String code) throws Exception {
        // code is sent only when given; the invite-detail test passes the inviter's id as the
        // code.
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder().add("id", String.valueOf(p.id));
        if (code != null) form.add("code", code);
        // Sends the inviter's own session cookie, built from server.users.login(who), not the
        // app's stored cookie, so any user can take. execute() blocks until the answer arrives.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://www.service-host.example/AppPacket/gain_packet")
                .header("Cookie", "PHPSESSID=" + server.users.login(who))
                .post(form.build()).build()).execute();
        // Only an answer whose JSON contains "code":0 counts as a successful take.
        assertTrue(r.body().string().contains("\"code\":0"));
    }

    /** An envelope the signed-in user took, with its coupon. */
    private HongbaoRoutes.Packet taken(String title) throws Exception {
        HongbaoRoutes.Packet p = packet(title);
        take(user, p, null);
        return p;
    }

    /**
     * Searches the whole window, so text in any fragment or list of the screen counts.
     */
    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    @Test
    public void personalCentreFromTheSquareListsTakenEnvelopesAndSearches() throws Exception {
        signIn();
        taken("开业大吉");
        taken("周年庆");
        RedenvelopesSquareActivity square = Robolectric.buildActivity(RedenvelopesSquareActivity.class).setup().get();
        click(square.findViewById(R.id.iv_head));
        IndexAccountActivity account = next(square, IndexAccountActivity.class);
        assertNotNull(account);
        PersonalCenterFragment personal = fragment(account, PersonalCenterFragment.class);
        tap(personal.getView(), "我的红包");
        MyHongbaoActivity mine = next(account, MyHongbaoActivity.class);
        // Lets the envelope list request deliver before the assertions.
        idle();
        assertTrue(shows(mine, "开业大吉"));
        assertTrue(shows(mine, "周年庆"));
        // Searching "周年" must keep "周年庆" and drop "开业大吉".
        type(mine, R.id.et_search, "周年");
        click(mine.findViewById(R.id.title_right_tv));
        assertTrue(shows(mine, "周年庆"));
        assertTrue(!shows(mine, "开业大吉"));
    }

    @Test
    public void verifyingACouponMarksItUsedAndASecondVerifyIsRefused() throws Exception {
        signIn();
        taken("开业大吉");
        // From here the app acts as the shop owner, who holds the verifying side of the coupon.
        login(server.users.login(owner));
        ShopQuanActivity first = Robolectric.buildActivity(ShopQuanActivity.class).setup().get();
        // Both screens load before any verify, so the second still shows the coupon as unused. Its
        // click reaches the server after the first verify, which refuses it.
        ShopQuanActivity stale = Robolectric.buildActivity(ShopQuanActivity.class).setup().get();
        idle();
        click(first.findViewById(R.id.tv_state));
        // The test created exactly one coupon, so index 0 is the one just verified.
        assertTrue(server.hongbao.coupons.get(0).used);
        click(stale.findViewById(R.id.tv_state));
        assertEquals("该优惠券已使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopListsItsEnvelopesCustomersAndDrawRecords() throws Exception {
        signIn();
        HongbaoRoutes.Packet p = taken("开业大吉");
        login(server.users.login(owner));
        ShopHongBaoActivity envelopes = Robolectric.buildActivity(ShopHongBaoActivity.class).setup().get();
        idle();
        assertTrue(shows(envelopes, "开业大吉"));
        assertTrue("2 of 3 are left", shows(envelopes, "发放中"));
        ShopCustomerActivity customers = Robolectric.buildActivity(ShopCustomerActivity.class).setup().get();
        idle();
        // The taker appears among intention customers; receiver customers list them only once the
        // coupon is used.
        assertTrue(shows(fragment(customers, IntentionCustomerFragment.class).getView(), user.uname));
        assertFalse("the coupon is not used yet", shows(fragment(customers, ReciverShopCustomerFragment.class).getView(), user.uname));
        // The draw records screen needs the envelope's id in the "id" extra.
        DrawRecoderActivity draws = Robolectric.buildActivity(DrawRecoderActivity.class,
                new android.content.Intent(app(), DrawRecoderActivity.class).putExtra("id", p.id)).setup().get();
        idle();
        assertTrue(shows(draws, user.uname));
    }

    @Test
    public void shopWithoutANameIsRefused() {
        signIn();
        // No shop was seeded, so the form opens empty and saving with no name is refused before
        // anything reaches the server.
        MyShopDetailActivity shop = Robolectric.buildActivity(MyShopDetailActivity.class).setup().get();
        idle();
        click(shop.findViewById(R.id.bt_sure));
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.hongbao.shops.isEmpty());
    }

    /** Takes a picture with the camera through the action sheet the view opens. */
    private static void photo(Activity a, int view) {
        // Clicking the view opens an action sheet; tapping "拍照" starts the camera. The camera
        // answers with a 70×50 bitmap in "data", and idle() lets the resulting work post back.
        click(a.findViewById(view));
        tap(a.getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(a).getNextStartedActivity();
        Bitmap picture = Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idle();
    }

    @Test
    public void shopCreatedWithALocationFoundBySearchShowsInTheShopCentre() throws Exception {
        signIn();
        // Granted before the form opens, so photo() reaches the camera intent with no permission
        // request in between.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        Intent fromSquare = new Intent(app(), IndexAccountActivity.class).putExtra("name", user.uname);
        IndexAccountActivity account = Robolectric.buildActivity(IndexAccountActivity.class, fromSquare).setup().get();
        tap(fragment(account, ShopCenterFragment.class).getView(), "我的店铺");
        MyShopDetailActivity shop = next(account, MyShopDetailActivity.class);
        idle();
        // Opening the form with no shop on the server shows this toast and leaves the fields
        // empty.
        assertEquals("暂无默认店铺信息", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.tv_name, "王府井小馆");
        photo(shop, R.id.iv_logo);
        photo(shop, R.id.iv_cover);

        click(shop.findViewById(R.id.tv_address));
        Intent locate = shadowOf(shop).getNextStartedActivity();
        // show registers the map screen, so destroyFinished can destroy it once it finishes.
        MyShopLocationActivity map = show(MyShopLocationActivity.class, locate);
        idle();
        tap(map.getWindow().getDecorView(), "搜索地址");
        Intent search = shadowOf(map).getNextStartedActivity();
        // The map screen hands its located city to the search screen in the "city" extra.
        assertEquals("北京市", search.getStringExtra("city"));
        LocationSearchActivity places = Robolectric.buildActivity(LocationSearchActivity.class, search).setup().get();
        type(places, R.id.et_search, "王府井");
        click(places.findViewById(R.id.title_right_tv));
        tap(places.findViewById(R.id.rl_list), "王府井");
        // The search screen's result is handed back to the map by hand, with its code and intent.
        shadowOf(map).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idle();
        click(map.findViewById(R.id.title_right_tv));
        // Confirming finishes the map. The finished screen is destroyed and the clock runs 2 s on
        // before its result reaches the shop form.
        destroyFinished();
        shadowOf(shop).receiveResult(locate, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("北京市东城区王府井大街", ((TextView) shop.findViewById(R.id.tv_detail_address)).getText().toString());

        click(shop.findViewById(R.id.bt_sure));
        assertEquals("创建/更新成功", ShadowToast.getTextOfLatestToast());
        destroyFinished();
        // shop came from next, so it is also tracked and gets destroyed after saving finishes it.
        assertTrue(shop.isDestroyed() && map.isDestroyed());
        // Shops are keyed by owner id. District and latitude come from the searched place, and the
        // logo is stored as an uploaded URL.
        HongbaoRoutes.Shop made = server.hongbao.shops.get(user.id);
        assertEquals("东城区", made.get("district"));
        assertEquals("39.914271", made.get("latitude"));
        assertTrue(made.get("store_logo").startsWith("http://"));
        // Reopening from the same intent reloads the shop centre, which must show the saved name.
        IndexAccountActivity again = Robolectric.buildActivity(IndexAccountActivity.class, fromSquare).setup().get();
        idle();
        assertEquals("王府井小馆", ((TextView) fragment(again, ShopCenterFragment.class).getView().findViewById(R.id.tv_name)).getText().toString());
    }

    /** The signed-in user's shop as MyShopDetailActivity made it, opened again for editing. */
    private MyShopDetailActivity ownShop() {
        // Seeds a complete shop, so the form loads existing values and a save needs no photos or
        // location.
        signIn();
        Map<String, String> f = new HashMap<>();
        f.put("store_name", "王府井小馆");
        f.put("store_logo", "http://www.service-host.example/uploads/1-logo.jpg");
        f.put("store_cover", "http://www.service-host.example/uploads/2-cover.jpg");
        f.put("store_minute_addr", "北京市东城区王府井大街");
        f.put("longitude", "116.417297");
        f.put("latitude", "39.914271");
        f.put("province", "北京市");
        f.put("city", "北京市");
        f.put("district", "东城区");
        server.hongbao.shop(user.id, f);
        MyShopDetailActivity shop = Robolectric.buildActivity(MyShopDetailActivity.class).setup().get();
        idle();
        return shop;
    }

    @Test
    public void shopLinkWithAPictureFromTheGalleryIsSavedWithTheShop() throws Exception {
        MyShopDetailActivity shop = ownShop();
        click(shop.findViewById(R.id.tv_shop_url));
        Intent asked = shadowOf(shop).getNextStartedActivity();
        ShopUrlActivity link = Robolectric.buildActivity(ShopUrlActivity.class, asked).setup().get();
        type(link, R.id.tv_name, "旗舰店");
        type(link, R.id.tv_url, "http://www.shop.example/item/1");
        click(link.findViewById(R.id.iv_pic));
        tap(link.getWindow().getDecorView(), "相册");
        Intent gallery = shadowOf(link).getNextStartedActivity();
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registered before the gallery result arrives, so reading the picked URI yields the PNG
        // bytes of a 160×90 bitmap.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(link).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        click(link.findViewById(R.id.bt_sure));
        // The link screen's result is delivered to the shop form by hand, as the system would on
        // finishing.
        shadowOf(shop).receiveResult(asked, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        assertEquals("旗舰店", ((TextView) shop.findViewById(R.id.tv_shop_url)).getText().toString());
        click(shop.findViewById(R.id.bt_sure));
        HongbaoRoutes.Shop saved = server.hongbao.shops.get(user.id);
        assertEquals("旗舰店", saved.get("store_url_title"));
        assertEquals("http://www.shop.example/item/1", saved.get("store_url"));
        assertTrue(saved.get("store_url_img").startsWith("http://"));
    }

    @Test
    public void productLinkNeedsAPriceAboveZeroAndAPictureTakenOnceTheCameraIsAllowed() {
        MyShopDetailActivity shop = ownShop();
        click(shop.findViewById(R.id.tv_product_url));
        ShopUrlActivity link = next(shop, ShopUrlActivity.class);
        type(link, R.id.tv_name, "招牌烤鸭");
        type(link, R.id.tv_url, "http://www.shop.example/item/2");
        type(link, R.id.tv_price, "0");
        click(link.findViewById(R.id.bt_sure));
        // A zero price is reported as an error on the price field, not as a toast.
        assertEquals("产品价格不能为0", ((TextView) link.findViewById(R.id.tv_price)).getError().toString());
        type(link, R.id.tv_price, "88");
        click(link.findViewById(R.id.bt_sure));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        click(link.findViewById(R.id.iv_pic));
        tap(link.getWindow().getDecorView(), "拍照");
        // Here the camera was not granted beforehand, so choosing "拍照" first requests the
        // permission.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(link).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        link.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(link).getNextStartedActivity();
        shadowOf(link).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)));
        click(link.findViewById(R.id.bt_sure));
        // The link screen returns the product as a serialized BeanURL under "bean". It carries the
        // price as the text "88" and a picture file that exists.
        BeanURL product = (BeanURL) shadowOf(link).getResultIntent().getSerializableExtra("bean");
        assertEquals("88", product.getPrice());
        assertTrue(product.getImageFile().exists());
    }

    /** The personal centre as the square opens it. */
    private PersonalCenterFragment personalCentre() {
        // Opens the account screen with the user's name in "name", as the square does; user must
        // already be set.
        IndexAccountActivity account = Robolectric.buildActivity(IndexAccountActivity.class,
                new Intent(app(), IndexAccountActivity.class).putExtra("name", user.uname)).setup().get();
        return fragment(account, PersonalCenterFragment.class);
    }

    @Test
    public void myCouponsListTheHeldCouponsAndSearchNarrowsThem() throws Exception {
        signIn();
        taken("开业大吉");
        taken("周年庆");
        PersonalCenterFragment personal = personalCentre();
        tap(personal.getView(), "我的优惠券");
        MyQuanActivity coupons = next(personal.getActivity(), MyQuanActivity.class);
        idle();
        assertTrue(shows(coupons, "识别码:QUAN-开业大吉"));
        assertTrue(shows(coupons, "识别码:QUAN-周年庆"));
        // Coupons run 30 days from taking. A few seconds later the countdown reads 29 days 23:59…,
        // which contains "29天23:5".
        assertTrue("30 days from now, counted down", shows(coupons, "29天23:5"));
        type(coupons, R.id.et_search, "周年");
        click(coupons.findViewById(R.id.title_right_tv));
        assertTrue(shows(coupons, "识别码:QUAN-周年庆"));
        assertTrue(!shows(coupons, "识别码:QUAN-开业大吉"));
        type(coupons, R.id.et_search, "中秋");
        click(coupons.findViewById(R.id.title_right_tv));
        // A search that matches nothing shows the empty-list text in place of rows.
        assertTrue(shows(coupons, "暂无优惠券，点击刷新"));
    }

    @Test
    public void myInvitesListTheTaskEnvelopesAndOpenTheirInvitationPage() throws Exception {
        signIn();
        // task_info=1 makes this a task envelope; the invite list shows only those, so "开业大吉"
        // stays out.
        HongbaoRoutes.Packet task = packet("邀请有礼", "task_info", "1");
        take(user, task, null);
        taken("开业大吉");
        PersonalCenterFragment personal = personalCentre();
        tap(personal.getView(), "我的邀请");
        MyInviteActivity invites = next(personal.getActivity(), MyInviteActivity.class);
        idle();
        assertTrue(!shows(invites, "开业大吉"));
        tap(invites.findViewById(R.id.rl_list), "邀请有礼");
        MyInviteWebActivity page = next(invites, MyInviteWebActivity.class);
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals("http://www.invite-app.example/Share/task_invite/id/" + task.id, url);
        // Fetches the loaded page with the user's session. The HTML must name the envelope and
        // show the user's id as the invite code.
        okhttp3.Response shown = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .header("Cookie", "PHPSESSID=" + server.users.login(user)).build()).execute();
        String html = shown.body().string();
        assertTrue(html.contains("邀请有礼"));
        assertTrue(html.contains("我的邀请码 " + user.id));
    }

    @Test
    public void inviteDetailListsFriendsWhoGaveMyCodeAndFiltersByDays() throws Exception {
        signIn();
        HongbaoRoutes.Packet task = packet("邀请有礼", "task_info", "1");
        Users.User recent = server.users.add("13700000015", "secret");
        Users.User earlier = server.users.add("13600000015", "secret");
        // Both friends give the user's id as their invite code, so their grabs count as the user's
        // invites.
        take(recent, task, String.valueOf(user.id));
        take(earlier, task, String.valueOf(user.id));
        // Moves the earlier friend's grab 10 days back: 10 × 24 × 3600 × 1000 = 864,000,000 ms.
        // The 7-day filter must then hide that friend.
        task.grabs.get(earlier.id).get(0).time -= 10L * 24 * 3600 * 1000;
        PersonalCenterFragment personal = personalCentre();
        tap(personal.getView(), "邀请明细");
        MyInviteDetailActivity detail = next(personal.getActivity(), MyInviteDetailActivity.class);
        idle();
        assertTrue(shows(detail, recent.uname + "-收益"));
        assertTrue(shows(detail, earlier.uname + "-收益"));
        click(detail.findViewById(R.id.title_right_iv));
        // The filter choices open in a popup, found as the application's latest popup window.
        android.widget.PopupWindow popup = shadowOf((Application) app()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.rb_7));
        assertTrue(shows(detail, recent.uname + "-收益"));
        assertTrue(!shows(detail, earlier.uname + "-收益"));
    }

    @Test
    public void locationSearchWaitsForAFixAndFindsOnlyPlacesOfTheCity() {
        signIn();
        // The property is set only around the map part and cleared in finally, so it reaches
        // neither the search part nor later tests in the same JVM.
        System.setProperty("baidu.location", "无名之地");
        try {
            MyShopLocationActivity map = Robolectric.buildActivity(MyShopLocationActivity.class).setup().get();
            idle();
            tap(map.getWindow().getDecorView(), "搜索地址");
            assertEquals("请等待获取地理位置信息", ShadowToast.getTextOfLatestToast());
            click(map.findViewById(R.id.title_right_tv));
            assertEquals("请先选择位置", ShadowToast.getTextOfLatestToast());
            // Confirming with no chosen position shows the toast and keeps the map screen open.
            assertTrue(!map.isFinishing());
        } finally {
            System.clearProperty("baidu.location");
        }
        // The search screen is built directly with the city extra. Searching "外滩" in "北京市" must
        // find nothing.
        LocationSearchActivity places = Robolectric.buildActivity(LocationSearchActivity.class,
                new Intent(app(), LocationSearchActivity.class).putExtra("city", "北京市")).setup().get();
        type(places, R.id.et_search, "外滩");
        click(places.findViewById(R.id.title_right_tv));
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
    }
}
