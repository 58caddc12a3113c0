/*
 * Robolectric tests of the user-centre tab and the screens it opens, run against the stub server
 * that each test fills first with users, follows, posts, collections or messages. Most tests log
 * in through me(), open MainActivity on the user tab, then click views and check both what the
 * screen shows and what the server now holds. row() lays a RecyclerView out at a fixed size so its
 * rows exist before they are read. confirm() presses the positive button of the latest
 * AlertDialog, which every delete flow here needs after tapping a row's delete view.
 */
package com.briterel.dakahao.extra.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.api.DakahaoApi;
import com.briterel.dakahao.extra.ui.activity.user.OtherUserKafenUserAtivity;
import com.briterel.dakahao.ui.activity.DtMessageActivity;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.briterel.dakahao.ui.activity.MessageActivity;
import com.briterel.dakahao.ui.activity.MyCollectActivity;
import com.briterel.dakahao.ui.activity.MyCollectUserAtivity;
import com.briterel.dakahao.ui.activity.MyKafenUserAtivity;
import com.briterel.dakahao.ui.activity.SetActivity;
import com.briterel.dakahao.ui.activity.SystemMessageActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Users;

public class UserCentreTest extends AppTest {

    /** The main screen with its fifth tab, the user centre, chosen. */
    private static MainActivity userTab() {
        // setup() takes the activity through create, start and resume, so the tab view exists
        // before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        return main;
    }

    /**
     * Registers a user, names it "我" and logs in with the session the server issues; later
     * assertions look for "我" in the head and in another user's fan list.
     */
    private Users.User me() {
        Users.User u = server.users.add("13800000001", "secret1");
        u.uname = "我";
        login(server.users.login(u));
        return u;
    }

    /**
     * With nobody logged in, tapping the follows entry must start LoginActivity rather than a
     * follow list.
     */
    @Test
    public void loggedOutTheTabAsksToLogIn() {
        MainActivity main = userTab();
        tap(main.findViewById(R.id.my_guanzhu_rl), "关注");
        assertNotNull(next(main, LoginActivity.class));
    }

    /**
     * follow(x, y) makes x follow y, so here a follows me (fans 1) and me follows a and b (follows
     * 2), which the head must show as "1" and "2".
     */
    @Test
    public void headShowsTheUserAndCountsFromTheServer() {
        Users.User me = me();
        Users.User a = server.users.add("13800000002", "x");
        Users.User b = server.users.add("13800000003", "x");
        server.home.follow(a.id, me.id);
        server.home.follow(me.id, a.id);
        server.home.follow(me.id, b.id);
        MainActivity main = userTab();
        assertEquals("我", text(main, R.id.my_username));
        assertEquals("1", text(main, R.id.my_kafen_tv));
        assertEquals("2", text(main, R.id.my_guanzhu_tv));
        click(main.findViewById(R.id.my_title_set));
        assertNotNull(next(main, SetActivity.class));
    }

    /** A view of a list row (IRecyclerView rows come after its two header rows), the list laid out as on screen. */
    static View row(View list, int index, int id) {
        RecyclerView rows = (RecyclerView) list;
        // Without a measure and layout pass the RecyclerView has no attached view holders, and
        // findViewHolderForAdapterPosition would return null; the pass is repeated on every call,
        // so a reloaded list is read fresh.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Index 0 maps to adapter position 2, the first data row after the two headers.
        return rows.findViewHolderForAdapterPosition(index + 2).itemView.findViewById(id);
    }

    /**
     * The cast holds only while the latest dialog is an androidx AlertDialog, which the delete
     * confirmations here are.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The two posts are added oldest first and the list puts the newest at row 0; after deleting
     * it the server keeps one post and row 0 must show the older one, proving the list reloaded.
     */
    @Test
    public void deleteADynamic() {
        Users.User me = me();
        server.home.add(me, 4, "img", "", "旧的", List.of());
        server.home.add(me, 4, "img", "", "新的", List.of());
        MainActivity main = userTab();
        View list = main.findViewById(R.id.fragment_my_list);
        assertEquals("新的", ((TextView) row(list, 0, R.id.userspace_item_title)).getText().toString());
        click(row(list, 0, R.id.userspace_item_delete));
        confirm();
        assertEquals(1, server.home.byUser(me.id).size());
        assertEquals("旧的", ((TextView) row(list, 0, R.id.userspace_item_title)).getText().toString());
    }

    private static String rowText(View list, int index, int id) {
        return ((TextView) row(list, index, id)).getText().toString();
    }

    /**
     * Follows another user from their space, checks the button label and both follow lists, then
     * clicks the same button again to unfollow.
     */
    @Test
    public void followFromAUsersSpaceShowsInFollowsAndFans() {
        Users.User me = me();
        Users.User other = server.users.add("13800000002", "x");
        other.uname = "他";
        server.home.add(other, 4, "img", "", "他的动态", List.of());
        // The space screen takes the user to show from its "id" extra.
        UserSpaceActivity space = Robolectric.buildActivity(UserSpaceActivity.class,
                new Intent(app(), UserSpaceActivity.class).putExtra("id", other.id)).setup().get();
        // Waits before reading, so the space's name and first post have loaded.
        idle();
        assertEquals("他", ((TextView) space.findViewById(R.id.userspace_username_tv)).getText().toString());
        assertEquals("他的动态", rowText(space.findViewById(R.id.userspace_list), 0, R.id.userspace_item_title));
        click(space.findViewById(R.id.userspace_collect_tv));
        assertTrue(server.home.follows(me.id, other.id));
        assertEquals("已关注", ((TextView) space.findViewById(R.id.userspace_collect_tv)).getText().toString());

        // The follows screen is built fresh, so it loads the follow just made on the server.
        MyCollectUserAtivity follows = Robolectric.buildActivity(MyCollectUserAtivity.class).setup().get();
        assertEquals("他", rowText(follows.findViewById(R.id.mycollect_user_list), 0, R.id.item_collectuser_name));
        click(space.findViewById(R.id.userspace_kf_Tv));
        // The fans list is opened from the space screen, so the started activity is looked up on
        // space, not on main.
        OtherUserKafenUserAtivity fans = next(space, OtherUserKafenUserAtivity.class);
        assertEquals("我", rowText(fans.findViewById(R.id.mycollect_user_list), 0, R.id.item_collectuser_name));

        // The collect view toggles: a second click removes the follow.
        click(space.findViewById(R.id.userspace_collect_tv));
        assertFalse(server.home.follows(me.id, other.id));
    }

    /**
     * A fan who follows me shows a "关注" button in my fans list; clicking it follows them back and
     * turns it into "已关注" in place.
     */
    @Test
    public void followBackFromMyFans() {
        Users.User me = me();
        Users.User fan = server.users.add("13800000002", "x");
        fan.uname = "粉丝";
        server.home.follow(fan.id, me.id);
        MainActivity main = userTab();
        tap(main.findViewById(R.id.my_kafen_rl), "咖粉");
        MyKafenUserAtivity fans = next(main, MyKafenUserAtivity.class);
        View list = fans.findViewById(R.id.mycollect_user_list);
        assertEquals("粉丝", rowText(list, 0, R.id.item_collectuser_name));
        assertEquals("关注", rowText(list, 0, R.id.tv_follow));
        click(row(list, 0, R.id.tv_follow));
        assertTrue(server.home.follows(me.id, fan.id));
        assertEquals("已关注", rowText(list, 0, R.id.tv_follow));
    }

    /**
     * Collects another user's post through the API as the logged-in user, then checks the count
     * "1", the collections list and that deleting the row clears the server's collections.
     */
    @Test
    public void collectedPostIsInMyCollectionsAndDeleteRemovesIt() {
        Users.User me = me();
        Users.User other = server.users.add("13800000002", "x");
        int post = server.home.add(other, 4, "img", "", "值得收藏", List.of()).id;
        // collected on the post's page, as its detail screen asks the server
        DakahaoApi.getInstance(app()).collectInfo(post).blockingFirst();
        MainActivity main = userTab();
        assertEquals("1", text(main, R.id.my_shoucang_tv));
        tap(main.findViewById(R.id.my_shoucang_rl), "收藏");
        // The collections screen is started for a result, so it is built from the intent recorded
        // for that request.
        MyCollectActivity collections = Robolectric.buildActivity(MyCollectActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        View list = collections.findViewById(R.id.mycollect_list);
        assertEquals("值得收藏", rowText(list, 0, R.id.userspace_item_title));
        click(row(list, 0, R.id.userspace_item_delete));
        confirm();
        assertTrue(server.home.collections(me.id).isEmpty());
    }

    @Test
    public void aCollectedVideoIsInMyCollections() {
        me();
        Users.User other = server.users.add("13800000002", "x");
        // Added with 8 and "video" instead of 4 and "img", and it must still list under its title.
        int video = server.home.add(other, 8, "video", "一段视频", "一段视频", List.of()).id;
        DakahaoApi.getInstance(app()).collectInfo(video).blockingFirst();
        MainActivity main = userTab();
        tap(main.findViewById(R.id.my_shoucang_rl), "收藏");
        MyCollectActivity collections = Robolectric.buildActivity(MyCollectActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("一段视频", rowText(collections.findViewById(R.id.mycollect_list), 0, R.id.userspace_item_title));
    }

    /**
     * One follow yields one dynamic message and one inform one system message, so the badge shows
     * and both counts read "1".
     */
    @Test
    public void messagesShowTheCountsAndBothLists() {
        Users.User me = me();
        Users.User other = server.users.add("13800000002", "x");
        other.uname = "他";
        server.home.follow(other.id, me.id);
        server.user.inform(me.id, "认证已通过");
        MainActivity main = userTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_title_message_count).getVisibility());
        click(main.findViewById(R.id.my_title_message));
        MessageActivity messages = next(main, MessageActivity.class);
        assertEquals("1", ((TextView) messages.findViewById(R.id.message_dt_count)).getText().toString());
        assertEquals("1", ((TextView) messages.findViewById(R.id.message_system_count)).getText().toString());

        click(messages.findViewById(R.id.message_dt_rl));
        DtMessageActivity dt = next(messages, DtMessageActivity.class);
        // The follow message is built from the follower's name, here "他".
        assertEquals("他关注了你", rowText(dt.findViewById(R.id.systemmessage_list), 0, R.id.dt_message_content));
        click(messages.findViewById(R.id.message_system_rl));
        SystemMessageActivity system = next(messages, SystemMessageActivity.class);
        View list = system.findViewById(R.id.systemmessage_list);
        assertEquals("认证已通过", rowText(list, 0, R.id.message_content));
        // Deleting the system message after confirming must empty the server's list.
        click(row(list, 0, R.id.delete));
        confirm();
        assertTrue(server.user.systemMessages(me.id).isEmpty());
    }
}
