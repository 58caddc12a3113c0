/*
 * Checks the feed tabs of the home screen against posts seeded on the stub server: listing and
 * paging in the first tab, a like in tab 5, and the share sheet of the video tab 2. Each test
 * builds the main activity, lets frames run, takes HomeFragment as the activity's first fragment
 * and reaches a tab's page through its adapter. frames and texts are static so other test classes
 * can use them to read what is on screen.
 */
package com.briterel.dakahao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.HomeRoutes;
import stubserver.Users;

public class HomeFeedTest extends AppTest {

    /** Lets the next frames draw (layouts run on the frame clock). */
    public static void frames() {
        // The main looper is paused under Robolectric, so advancing its clock by 100 ms is what
        // runs queued layout and draw work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every text shown under the view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE (invisible or gone) is skipped with all of its children, so
        // hidden rows never count as shown.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Buttons and edit fields are TextViews too, so their text is included; the order is
        // depth-first, with a parent before its children.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void firstTabListsServerPostsAndLoadsMore() {
        Users.User author = server.users.add("13800000001", "123456");
        // Twelve posts, two more than the first page holds, so the load of a second page can be
        // checked.
        for (int i = 1; i <= 12; i++) {
            server.home.add(author, 12, "img", "文章" + i, "<p>正文" + i + "</p>", Collections.emptyList());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        HomeItemFragment first = (HomeItemFragment) home.adapter.getItem(0);
        IRecyclerView list = first.getView().findViewById(R.id.home_item_recycler);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("文章12"));
        // The first page gives 10 rows; the other 3 items are the adapter's own entries beside the
        // rows, and they stay 3 in the later count of 12 + 3.
        assertEquals(10 + 3, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // The idle scroll state is delivered here after the jump to the end, so the list's
        // end-of-scroll handling runs and asks for the next page.
        list.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        frames();
        assertEquals(12 + 3, list.getAdapter().getItemCount());
    }

    private HomeFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames();
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void likeInTheListCountsOnServerAndRow() {
        Users.User author = server.users.add("13800000001", "123456");
        HomeRoutes.Post p = server.home.add(author, 5, "img", "一张趣图", "一张趣图",
                Collections.singletonList("www.service-host.example/uploads/q.jpg"));
        // Liking needs a session, so a second user, not the author, is logged in before the
        // activity starts.
        login(server.users.login(server.users.add("13800000002", "123456")));
        HomeFragment home = home();
        // The post was added with 5 and is expected on the page of tab 5.
        home.mTab.getTabAt(5).select();
        frames();
        View page = home.adapter.getItem(5).getView();
        click(page.findViewById(R.id.home_item_qtzan));
        frames();
        // After the single click, both the server's like count and the row's label read 1.
        assertEquals(1, p.zan);
        assertEquals("1", ((TextView) page.findViewById(R.id.home_item_qtzan)).getText().toString());
    }

    @Test
    public void shareFromTheVideoListGoesToWeChat() throws InterruptedException {
        Users.User author = server.users.add("13800000001", "123456");
        server.home.add(author, 8, "video", "一段视频", "一段视频", Collections.emptyList());
        HomeFragment home = home();
        home.mTab.getTabAt(2).select();
        frames();
        HomeItemFragment videos = (HomeItemFragment) home.adapter.getItem(2);
        click(videos.getView().findViewById(R.id.ksp_item_more));
        // The sheet is a PopupWindow, not part of the view tree, so it is found through the
        // application shadow.
        PopupWindow sheet = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        click(sheet.getContentView().findViewById(R.id.share_wx));
        assertFalse(sheet.isShowing());
        // The page's picture is fetched (on Glide's own threads) as the thumbnail first.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The WeChat SDK is real; with no WeChat app on the device it refuses the request.
        assertEquals("分享失败,请确认已安装微信", ShadowToast.getTextOfLatestToast());
    }
}
