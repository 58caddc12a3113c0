/*
 * Exercises the user's card screens against the stub card server: listing, editing rejected cards,
 * paid topping, re-listing expired cards and invite-code discounts. Each test starts logged in as
 * `owner`, with one card template and one class seeded. Screens that return a result are started
 * from `MyCardActivity`; the request is captured with `peekNextStartedActivityForResult` before
 * `next`, and `back` later delivers the result. Money checks read the stub wallet balance
 * directly.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.card;

import static com.briterel.dakahao.extra.ui.activity.index.card.PubCardTest.fill;
import static com.briterel.dakahao.extra.ui.activity.index.card.PubCardTest.stepOne;
import static com.briterel.dakahao.extra.ui.activity.index.card.PubCardTest.submit;
import static com.briterel.dakahao.ui.fragment.CityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.index.card.DraftsCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.EditCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.InviteCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.PubCardFirstStepActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.PubCardSecondStepActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.RejectCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.SecondCardWallActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.SpreedCardDetailActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.UpCardActivity;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;

import stubserver.CardRoutes;
import stubserver.Users;

/** My cards, my spread, top and invite, and the rejected, edited and re-listed published cards. */
@Config(qualifiers = "h2000dp")
public class MyCardTest extends AppTest {

    /**
     * The seller whose cards every test lists; the invite test switches the login away from this
     * user and back again.
     */
    Users.User owner;
    /**
     * Class id returned by the server; each card is created with `food` and `food + 1` as its two
     * class arguments.
     */
    int food;

    @Before
    public void loggedInOwner() {
        owner = server.users.add("13700000003", "pw");
        login(server.users.login(owner));
        server.cards.template("http://www.cardapp.example/t1.png");
        food = server.cards.classify("餐饮美食", "火锅");
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen with `FLAG_ACTIVITY_SINGLE_TOP` set on its intent, then `idle()` lets
        // the first load run.
        T a = Robolectric.buildActivity(screen, new Intent(app(), screen).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        idle();
        return a;
    }

    /** The row of a list that shows text. */
    static View row(View list, String text) throws Exception {
        // The list loads asynchronously, so this waits for the text before searching.
        waitFor(() -> shown(list, text) != null);
        View v = shown(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Hands the result the screen set back to the one that started it. */
    static void back(Activity from, Activity to, ShadowActivity.IntentForResult asked) {
        // The screen must already be finishing, or there is no result to hand back yet.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void theCardCentreOfTheUserTabOpensEveryCardScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        View centre = main.findViewById(R.id.ll_content);
        assertEquals(View.VISIBLE, centre.getVisibility());
        // Each entry is clicked in turn and must start the screen at the same index in `screens`.
        int[] entries = {R.id.ll_send_card, R.id.ll_my_card, R.id.ll_refuse_card, R.id.ll_invite_card,
                R.id.ll_draft_card, R.id.ll_spread_card};
        Class<?>[] screens = {PubCardFirstStepActivity.class, MyCardActivity.class, RejectCardActivity.class,
                InviteCardActivity.class, DraftsCardActivity.class, SpreedCardDetailActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRejectedCardIsListedThenEditedAndSentAgain() throws Exception {
        CardRoutes.Card card = server.cards.card(owner, "老北京涮肉", food, food + 1, "110000", "110100", "");
        // Rejects the card with a reason, which must appear inside that card's row on the rejected
        // list.
        server.cards.review(card.id, false, "照片不清晰");
        RejectCardActivity rejected = open(RejectCardActivity.class);
        View rejects = rejected.findViewById(R.id.fragment_my_list);
        assertNotNull(shown(row(rejects, "老北京涮肉"), "照片不清晰"));

        MyCardActivity mine = open(MyCardActivity.class);
        View list = mine.findViewById(R.id.fragment_my_list);
        click(row(list, "老北京涮肉").findViewById(R.id.bt_edit));
        // The request is taken before `next` consumes the started intent, so `back` can answer it
        // later.
        ShadowActivity.IntentForResult asked = shadowOf(mine).peekNextStartedActivityForResult();
        EditCardActivity edit = next(mine, EditCardActivity.class);
        // Waits until the card's loaded title shows before typing, so the edit starts from the
        // stored card.
        waitFor(() -> "老北京涮肉".contentEquals(((EditText) edit.findViewById(R.id.et_title)).getText()));
        type(edit, R.id.et_title, "老北京铜锅涮肉");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        back(edit, mine, asked);

        assertEquals("老北京铜锅涮肉", card.s("title"));
        // Saving an edit puts the card back to review state 0, which removes it from the rejected
        // list.
        assertEquals(0, card.review);
        RejectCardActivity again = open(RejectCardActivity.class);
        assertNull(shown(again.findViewById(R.id.fragment_my_list), "老北京涮肉"));
    }

    @Test
    public void toppingACardPutsItFirstOnTheWall() throws Exception {
        server.cards.card(owner, "先发的涮肉", food, food + 1, "110000", "110100", "");
        server.cards.card(owner, "后发的火锅", food, food + 1, "110000", "110100", "");
        // The topping costs money, so a balance of 100 is set first.
        server.wallet.account(owner.id).balance = new BigDecimal(100);
        MyCardActivity mine = open(MyCardActivity.class);
        View list = mine.findViewById(R.id.fragment_my_list);
        View first = row(list, "先发的涮肉");
        click(first.findViewById(R.id.bt_stick));
        ShadowActivity.IntentForResult asked = shadowOf(mine).peekNextStartedActivityForResult();
        TopCardActivity top = next(mine, TopCardActivity.class);
        waitFor(() -> "先发的涮肉".contentEquals(((TextView) top.findViewById(R.id.tv_title)).getText()));
        type(top, R.id.et_max, "2");
        click(top.findViewById(R.id.bt_submit));
        assertEquals("置顶成功。", ShadowToast.getTextOfLatestToast());
        back(top, mine, asked);
        assertEquals(View.VISIBLE, row(list, "先发的涮肉").findViewById(R.id.tv_stick).getVisibility());
        // Two days of topping take 10 from 100, leaving 90.
        assertEquals(90, server.wallet.account(owner.id).balance.intValue());

        // The wall is opened for the same region codes and class as the cards, so both cards
        // appear on it.
        Intent wallOfClass = new Intent(app(), SecondCardWallActivity.class).putExtra("province", "110000")
                .putExtra("city", "110100").putExtra("district", "").putExtra("classify", food);
        SecondCardWallActivity wall = Robolectric.buildActivity(SecondCardWallActivity.class, wallOfClass).setup().get();
        RecyclerView cards = wall.findViewById(R.id.irv);
        // The card sent first is on top, showing that topping outranks the order in which the
        // cards were posted.
        assertTrue(position(cards, "先发的涮肉") < position(cards, "后发的火锅"));
    }

    /** The list position of the card (not of the header's hot list) that shows text. */
    private static int position(RecyclerView list, String text) throws Exception {
        waitFor(() -> shown(list, text) != null);
        // Only rows currently attached as children are walked; if no matching card row is found,
        // an `AssertionError` is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) >= 2 && shown(child, text) != null) {
                return list.getChildAdapterPosition(child);
            }
        }
        throw new AssertionError("no card " + text);
    }

    @Test
    public void toppingForMoreThanTheBalanceIsRefused() throws Exception {
        server.cards.card(owner, "先发的涮肉", food, food + 1, "110000", "110100", "");
        MyCardActivity mine = open(MyCardActivity.class);
        click(row(mine.findViewById(R.id.fragment_my_list), "先发的涮肉").findViewById(R.id.bt_stick));
        TopCardActivity top = next(mine, TopCardActivity.class);
        // The submit button is enabled only after the screen has loaded the card, so the test
        // waits for that.
        waitFor(() -> top.findViewById(R.id.bt_submit).isEnabled());
        // more days than a number holds are cut to the most the card allows
        type(top, R.id.et_max, "99999999999");
        // The hint reads "最大" followed by the limit, so the text after typing must equal that
        // limit.
        assertEquals(((EditText) top.findViewById(R.id.et_max)).getHint().toString(), "最大" + text(top, R.id.et_max));
        type(top, R.id.et_max, "2");
        click(top.findViewById(R.id.bt_submit));
        assertEquals("余额不足,请先充值。", ShadowToast.getTextOfLatestToast());
        // A refused topping must not set `stickUntil` on the server card.
        assertNull(server.cards.cards.get(0).stickUntil);
    }

    @Test
    public void anExpiredCardIsPutUpAgain() throws Exception {
        CardRoutes.Card card = server.cards.card(owner, "过期的涮肉", food, food + 1, "110000", "110100", "");
        // Expiry is set one day in the past, which moves the card off the main list and into the
        // expired tab.
        card.expires = LocalDate.now().minusDays(1);
        server.wallet.account(owner.id).balance = new BigDecimal(100);
        MyCardActivity mine = open(MyCardActivity.class);
        assertNull(shown(mine.findViewById(R.id.main_replace_layout), "过期的涮肉"));
        click(mine.findViewById(R.id.rb_expired));
        // The expired tab is found by its fragment tag after the radio button switches tabs.
        View expired = mine.getSupportFragmentManager().findFragmentByTag("cardExpiredFragment").getView();
        click(row(expired, "过期的涮肉").findViewById(R.id.bt_up));
        ShadowActivity.IntentForResult asked = shadowOf(mine).peekNextStartedActivityForResult();
        UpCardActivity up = next(mine, UpCardActivity.class);
        RecyclerView prices = up.findViewById(R.id.rv_price);
        waitFor(() -> shown(prices, "1个月") != null);
        // The price text and its radio button share a parent, so the button is reached through
        // `getParent()`.
        click(((View) shown(prices, "1个月").getParent()).findViewById(R.id.rb_price_item));
        click(up.findViewById(R.id.bt_submit));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        back(up, mine, asked);

        assertNull(shown(expired, "过期的涮肉"));
        assertFalse(card.expires.isBefore(LocalDate.now()));
        // One month of re-listing takes the whole balance of 100, and the card's expiry must no
        // longer lie in the past.
        assertEquals(0, server.wallet.account(owner.id).balance.intValue());
    }

    @Test
    public void anInviteCodeLowersTheFriendsPriceAndShowsInTheInvitersSpread() throws Exception {
        InviteCardActivity invite = open(InviteCardActivity.class);
        // The owner's invite code is read off the screen, not from the server, so the displayed
        // code is the one tested.
        String code = ((TextView) invite.findViewById(R.id.invite_card_code)).getText().toString();
        assertFalse(code.isEmpty());

        Users.User friend = server.users.add("13600000004", "pw");
        login(server.users.login(friend));
        // Adds the friend to `triedOut` before publishing.
        server.cards.triedOut.add(friend.id);
        server.wallet.account(friend.id).balance = new BigDecimal(100);
        PubCardFirstStepActivity first = stepOne(new Intent(app(), PubCardFirstStepActivity.class));
        fill(first, "朋友的火锅店");
        click(first.findViewById(R.id.tv_next));
        PubCardSecondStepActivity second = next(first, PubCardSecondStepActivity.class);
        waitFor(() -> shown(second.findViewById(R.id.rv_price), "1个月") != null);
        // `rb_use` shows the code field; a one-month card then costs the friend 90 of 100.
        click(second.findViewById(R.id.rb_use));
        type(second, R.id.et_code, code);
        submit(second, "1个月");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.wallet.account(friend.id).balance.intValue());

        login(server.users.login(owner));
        SpreedCardDetailActivity spread = open(SpreedCardDetailActivity.class);
        View records = spread.findViewById(R.id.main_replace_layout);
        // The inviter's spread must list the friend's first order and 9.00, a tenth of the 90 the
        // friend paid.
        waitFor(() -> shown(records, friend.uname + "-首单") != null);
        assertNotNull(shown(records, "9.00元"));
    }
}
