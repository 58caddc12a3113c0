package com.briterel.dakahao.extra.ui.activity.redenvelopes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.DrawRecoderActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.MyShopDetailActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopCustomerActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopHongBaoActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop.ShopQuanActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal.MyHongbaoActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.IndexAccountActivity;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.RedenvelopesSquareActivity;
import com.briterel.dakahao.extra.ui.fragment.redenvelopes.square.PersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.HongbaoRoutes;
import stubserver.Users;

public class AccountsTest extends AppTest {

    private Users.User user;
    private Users.User owner;

    private void signIn() {
        user = server.users.add("13800000015", "secret");
        login(server.users.login(user));
    }

    /** Another user's shop with an envelope (and coupon) that the signed-in user took, as gain_packet does. */
    private HongbaoRoutes.Packet taken(String title) throws Exception {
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
        HongbaoRoutes.Packet p = server.hongbao.seed(owner.id, f, 3);
        String sid = server.users.login(user);
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://www.service-host.example/AppPacket/gain_packet")
                .header("Cookie", "PHPSESSID=" + sid)
                .post(new okhttp3.FormBody.Builder().add("id", String.valueOf(p.id)).build()).build()).execute();
        assertTrue(r.body().string().contains("\"code\":0"));
        return p;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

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
        PersonalCenterFragment personal = null;
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment) personal = (PersonalCenterFragment) f;
        }
        click(personal.getView().findViewById(R.id.ll_hongbao));
        MyHongbaoActivity mine = next(account, MyHongbaoActivity.class);
        idle();
        assertTrue(shows(mine, "开业大吉"));
        assertTrue(shows(mine, "周年庆"));
        type(mine, R.id.et_search, "周年");
        click(mine.findViewById(R.id.title_right_tv));
        assertTrue(shows(mine, "周年庆"));
        assertTrue(!shows(mine, "开业大吉"));
    }

    @Test
    public void verifyingACouponMarksItUsedAndASecondVerifyIsRefused() throws Exception {
        signIn();
        taken("开业大吉");
        login(server.users.login(owner));
        ShopQuanActivity first = Robolectric.buildActivity(ShopQuanActivity.class).setup().get();
        ShopQuanActivity stale = Robolectric.buildActivity(ShopQuanActivity.class).setup().get();
        idle();
        click(first.findViewById(R.id.tv_state));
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
        ShopCustomerActivity customers = Robolectric.buildActivity(ShopCustomerActivity.class).setup().get();
        idle();
        assertTrue(shows(customers, user.uname));
        DrawRecoderActivity draws = Robolectric.buildActivity(DrawRecoderActivity.class,
                new android.content.Intent(app(), DrawRecoderActivity.class).putExtra("id", p.id)).setup().get();
        idle();
        assertTrue(shows(draws, user.uname));
    }

    @Test
    public void shopWithoutANameIsRefused() {
        signIn();
        MyShopDetailActivity shop = Robolectric.buildActivity(MyShopDetailActivity.class).setup().get();
        idle();
        click(shop.findViewById(R.id.bt_sure));
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.hongbao.shops.isEmpty());
    }
}
