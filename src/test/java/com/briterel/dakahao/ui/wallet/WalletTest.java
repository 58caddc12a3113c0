package com.briterel.dakahao.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.fragment.usercenter.WalletFragment;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Users;
import stubserver.WalletRoutes;

public class WalletTest extends AppTest {

    private Users.User user;

    private WalletRoutes.Account signIn() {
        user = server.users.add("13800000015", "secret");
        login(server.users.login(user));
        return server.wallet.account(user.id);
    }

    /** The wallet screens answer on OkHttp's threads: lets them arrive. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("the screen did not get its answer", done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walletTabOfTheUserCentreOpensTheBalance() throws Exception {
        signIn().balance = new BigDecimal("12.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        pager.setCurrentItem(3);
        idle();
        WalletFragment wallet = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof WalletFragment) wallet = (WalletFragment) child;
            }
        }
        assertNotNull(wallet);
        click(wallet.getView().findViewById(R.id.ll_balance));
        WalletBalanceActivity balance = next(main, WalletBalanceActivity.class);
        await(() -> text(balance, R.id.wallet_balance_money).equals("12.5元"));
    }
}
