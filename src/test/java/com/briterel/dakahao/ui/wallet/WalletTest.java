/*
 * Tests the wallet screens against the stub server's wallet state: balance and income views,
 * recharge through both payment SDKs, binding an account and withdrawing, and the paged,
 * filterable record lists. signIn creates a user, stores its session in the app and returns the
 * server account; tests set that account's fields before screens open and read them after the
 * screens act. No payment completes here: a recharge ends unpaid, and billingReportsPaid credits
 * an order as the server would. Amounts are compared with compareTo or signum, so values that
 * differ only in scale, such as 30 and 30.0, count as equal.
 */
package com.briterel.dakahao.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

import stubserver.Users;
import stubserver.WalletRoutes;

public class WalletTest extends AppTest {

    /**
     * Set by signIn and read by tests that seed records under this user's id.
     */
    private Users.User user;

    private WalletRoutes.Account signIn() {
        user = server.users.add("13800000015", "secret");
        // The app's session is set before any screen is built, so each screen's first request is
        // made as this user.
        login(server.users.login(user));
        return server.wallet.account(user.id);
    }

    /**
     * A record list shown as on a device, where the window has focus (which starts the list's
     * spinner) before the server's answer comes: the server waits until then.
     */
    private <T extends Activity> T focused(Class<T> type) {
        // Setup and the focus change both run while the lock on server is held, so both are done
        // before the lock is released.
        synchronized (server) {
            return Robolectric.buildActivity(type).setup().windowFocusChanged(true).get();
        }
    }

    @Test
    public void walletTabOfTheUserCentreOpensTheBalance() throws Exception {
        // The balance is set directly on the server account; the balance screen is expected to
        // show it as 12.5元.
        signIn().balance = new BigDecimal("12.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // Page 3 of the user centre's pager holds the wallet fragment, inside a child fragment
        // manager, hence the nested search below.
        pager.setCurrentItem(3);
        idle();
        WalletFragment wallet = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                // If more than one wallet fragment is found, the last one is kept.
                if (child instanceof WalletFragment) wallet = (WalletFragment) child;
            }
        }
        assertNotNull(wallet);
        tap(wallet.getView(), "余额");
        WalletBalanceActivity balance = next(main, WalletBalanceActivity.class);
        // await polls because the balance arrives from a request.
        await(() -> text(balance, R.id.wallet_balance_money).equals("12.5元"));
    }

    private UserChargeActivity chargeTen() {
        // the Alipay SDK refuses a request within a few seconds of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        UserChargeActivity charge = Robolectric.buildActivity(UserChargeActivity.class,
                new Intent(app(), UserChargeActivity.class)).setup().get();
        // Ten with the Alipay method, then pay; the recharge test later reads the resulting order
        // from the server.
        click(charge.findViewById(R.id.text_ten_choose));
        click(charge.findViewById(R.id.layout_choose_alipay));
        click(charge.findViewById(R.id.button_charge_pay));
        return charge;
    }

    private static Intent awaitStarted(Activity a) throws InterruptedException {
        // A one-slot array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept the moment
        // it is seen rather than read a second time.
        await(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Billing is not here: the billing service's notification that an order is paid, played by
     * the test alone, credits the order in the wallet's state as the server would on it.
     */
    private void billingReportsPaid(WalletRoutes.Order order) {
        WalletRoutes.Account account = server.wallet.account(order.user);
        // BigDecimal is immutable, so the sum has to be stored back.
        account.balance = account.balance.add(order.yuan);
        // Type 2 is the kind seeded for the charge record list elsewhere in this class, and the
        // recharge test expects this one record there.
        account.records.add(new WalletRoutes.Record(2, order.yuan, null, null, order.mode, order.number));
    }

    @Test
    public void rechargeEndsUnpaidAndOnlyAPaidOrderRaisesTheBalance() throws Exception {
        WalletRoutes.Account account = signIn();
        Intent result = awaitStarted(chargeTen());
        assertEquals(ChargeSuccessFailActivity.class.getName(), result.getComponent().getClassName());
        // failpay marks the unpaid outcome on the result screen.
        assertEquals("failpay", result.getStringExtra("pay_it"));
        // Still zero before the paid notice: opening the payment alone never credits.
        assertEquals(0, account.balance.signum());
        billingReportsPaid(server.wallet.orders().get(0));
        WalletBalanceActivity balance = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        // After the notice, the balance shows the ten chosen in chargeTen, formatted as 10.0元.
        await(() -> text(balance, R.id.wallet_balance_money).equals("10.0元"));
        WalletChargeNoteActivity notes = focused(WalletChargeNoteActivity.class);
        androidx.recyclerview.widget.RecyclerView list = notes.findViewById(R.id.wallet_charge_recycle);
        // One record, the one billingReportsPaid added.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void weChatRechargeFindsNoWeChatAppAndStaysUnpaid() throws Exception {
        WalletRoutes.Account account = signIn();
        UserChargeActivity charge = Robolectric.buildActivity(UserChargeActivity.class,
                new Intent(app(), UserChargeActivity.class)).setup().get();
        click(charge.findViewById(R.id.text_five_choose));
        click(charge.findViewById(R.id.layout_choose_wechat));
        click(charge.findViewById(R.id.button_charge_pay));
        // With no WeChat app installed, the SDK cannot open its payment page, and the app says so
        // in this toast.
        await(() -> "支付界面调起失败，请检查手机是否安装微信".equals(ShadowToast.getTextOfLatestToast()));
        await(charge::isFinishing);
        // The attempt still leaves one order on the server, with no credit.
        assertEquals(1, server.wallet.orders().size());
        assertEquals(0, account.balance.signum());
    }

    @Test
    public void bindAnAccountAndWithdrawPartOfTheIncome() throws Exception {
        WalletRoutes.Account account = signIn();
        account.income = new BigDecimal("50");
        WalletWithDrawActivity draw = Robolectric.buildActivity(WalletWithDrawActivity.class).setup().get();
        // The income of 50 is shown with one decimal place, as 50.0元.
        await(() -> text(draw, R.id.wallet_withdraw_now_money_number).equals("50.0元"));
        click(draw.findViewById(R.id.bind_wallet_alipay));
        Intent bindIntent = shadowOf(draw).getNextStartedActivity();
        // Robolectric starts no activities, so the bind screen is built from the intent the
        // withdraw screen sent.
        BindPayIDActivity bind = Robolectric.buildActivity(BindPayIDActivity.class, bindIntent).setup().get();
        type(bind, R.id.editext_bind_payid, "pay@example.com");
        click(bind.findViewById(R.id.submit_payid));
        await(bind::isFinishing);
        assertEquals("pay@example.com", account.alipay);
        // Hands the bind result back to the withdraw screen, as the system would.
        shadowOf(draw).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        click(draw.findViewById(R.id.alipay_withdraw_ring));
        type(draw, R.id.wallet_withdraw_now_money_editext, "20");
        click(draw.findViewById(R.id.button_with_pay));
        assertEquals("successdraw", awaitStarted(draw).getStringExtra("pay_it"));
        // 50 less the 20 withdrawn; compareTo ignores scale, unlike equals.
        assertEquals(0, new BigDecimal("30").compareTo(account.income));
    }

    @Test
    public void withdrawalAboveTheIncomeOrEmptyIsRefused() throws Exception {
        WalletRoutes.Account account = signIn();
        account.income = new BigDecimal("5");
        account.alipay = "pay@example.com";
        WalletWithDrawActivity draw = Robolectric.buildActivity(WalletWithDrawActivity.class).setup().get();
        // Waiting until the bound account appears means the account data has loaded.
        await(() -> text(draw, R.id.bind_wallet_alipay).contains("pay@example.com"));
        click(draw.findViewById(R.id.alipay_withdraw_ring));
        // Nothing has been typed yet.
        click(draw.findViewById(R.id.button_with_pay));
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        // a point typed first is no amount yet
        type(draw, R.id.wallet_withdraw_now_money_editext, ".");
        click(draw.findViewById(R.id.button_with_pay));
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        type(draw, R.id.wallet_withdraw_now_money_editext, "10");
        click(draw.findViewById(R.id.button_with_pay));
        // 10 is more than the income of 5: the result is faildrwa, and the income stays at 5.
        assertEquals("faildrwa", awaitStarted(draw).getStringExtra("pay_it"));
        assertEquals(0, new BigDecimal("5").compareTo(account.income));
    }

    @Test
    public void recordListsPageAndFilterByPeriod() throws Exception {
        signIn();
        // Twelve type-3 records of 1.5 each; the last argument is 0 for the first three and 20 for
        // the other nine, and only those three pass the seven-day filter below.
        for (int i = 0; i < 12; i++) server.wallet.record(user.id, 3, new BigDecimal("1.5"), "红包收入", i < 3 ? 0 : 20);
        IncomeNoteActivity notes = focused(IncomeNoteActivity.class);
        androidx.recyclerview.widget.RecyclerView list = notes.findViewById(R.id.income_note_note_recycle);
        // The first page holds 10 of the 12 records.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling past the end makes the list ask for the next page.
        list.smoothScrollBy(0, 100000);
        // Up to 50 rounds of 100 ms of clock and a 10 ms real sleep, stopping as soon as the count
        // leaves 10, because the next page comes back on another thread.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        await(() -> list.getAdapter().getItemCount() == 12);
        // the filtered list starts from its first page, whatever page the list had reached
        click(notes.findViewById(R.id.income_note_time));
        android.widget.PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.text_popu_sevenday));
        click(popup.getContentView().findViewById(R.id.button_popu_send));
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void chargeRecordsRefreshedAfterAFilterPageOnForTheYear() throws Exception {
        signIn();
        for (int i = 0; i < 12; i++) server.wallet.record(user.id, 2, new BigDecimal("1.5"), null, i < 3 ? 0 : 20);
        WalletChargeNoteActivity notes = focused(WalletChargeNoteActivity.class);
        androidx.recyclerview.widget.RecyclerView list = notes.findViewById(R.id.wallet_charge_recycle);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        click(notes.findViewById(R.id.wallet_charge_time));
        android.widget.PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.text_popu_sevenday));
        click(popup.getContentView().findViewById(R.id.button_popu_send));
        await(() -> list.getAdapter().getItemCount() == 3);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = notes.findViewById(R.id.charge_refresh);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and called as a pull would call it.
        org.robolectric.util.ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The refresh reloads the first page without the filter, so it shows 10 rows again, and
        // paging from there still reaches all 12.
        await(() -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollBy(0, 100000);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    /** A record list whose first load the server refuses stops its spinner and says so. */
    private void refusedLoadStopsTheSpinnerWithAMessage(Class<? extends Activity> type, int spinnerId) throws InterruptedException {
        // Cleared first, so a toast from an earlier screen cannot pass the check.
        ShadowToast.reset();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout spinner = focused(type).findViewById(spinnerId);
        // The spinner starts with window focus and must stop even though no data came back.
        await(() -> !spinner.isRefreshing());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRecordRequestStopsTheSpinnerWithAMessage() throws Exception {
        // the session has ended on the server, which answers each record list with a refusal that has no data
        signIn();
        // The app's stored cookie holds the session id that the server is told to end.
        server.users.logout(com.briterel.dakahao.utils.SharedPreferencesUtil.getInstance().getString("cookie"));
        refusedLoadStopsTheSpinnerWithAMessage(IncomeNoteActivity.class, R.id.income_note_refresh);
        refusedLoadStopsTheSpinnerWithAMessage(WalletChargeNoteActivity.class, R.id.charge_refresh);
        refusedLoadStopsTheSpinnerWithAMessage(UseNotesActivity.class, R.id.use_refresh);
    }

    @Test
    public void withdrawalRulesShowTheIncomeThatCanBeWithdrawn() throws Exception {
        signIn().income = new BigDecimal("8.5");
        WalletIncomeActivity income = Robolectric.buildActivity(WalletIncomeActivity.class).setup().get();
        click(income.findViewById(R.id.wallet_income_charge_notes));
        WithDrawCashActivity rules = next(income, WithDrawCashActivity.class);
        // The income of 8.5 set on the server is what the rules page shows as withdrawable.
        await(() -> text(rules, R.id.with_draw_cash_money).equals("8.5元"));
    }
}
