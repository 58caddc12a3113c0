/*
 * Covers two home tabs: tab 6, whose video posts open a detail page where a comment is posted, and
 * tab 7, a list of short posts that reloads when its tab label is tapped. A new author is seeded
 * before each test. start() builds the main activity and must run after the server is seeded and
 * before page() or home is used; the second test adds a post after start to show that it appears
 * only through a reload.
 */
package com.briterel.dakahao.ui.fragment;

import static com.briterel.dakahao.ui.fragment.HomeFeedTest.frames;
import static com.briterel.dakahao.ui.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.KfxDetailActivity;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

import stubserver.HomeRoutes;
import stubserver.Users;

public class KfxTcTest extends AppTest {

    /**
     * Author of every post seeded in a test, made fresh by seed before each one.
     */
    private Users.User author;
    private MainActivity main;
    /**
     * Set by start() and null until start() runs, like main.
     */
    private HomeFragment home;

    @Before
    public void seed() {
        author = server.users.add("13700000001", "123456");
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private Fragment page(int position) {
        return home.adapter.getItem(position);
    }

    private HomeRoutes.Post kfx(String title) {
        // Category 6 with one cover picture, the kind of post the tab 6 test lists.
        HomeRoutes.Post p = server.home.add(author, 6, "video", title, title,
                Collections.singletonList("www.service-host.example/uploads/cover.jpg"));
        // The video address is set on the stored post after add returns.
        p.wlUrl = "http://www.service-host.example/uploads/kfx.mp4";
        return p;
    }

    @Test
    public void kfxTabListsItsVideosAndOpensOneWithComments() {
        kfx("咖粉视频");
        // Commenting needs a session, so a second user logs in before start.
        login(server.users.login(server.users.add("13700000002", "123456")));
        start();
        home.mTab.getTabAt(6).select();
        frames();
        assertTrue(texts(page(6).getView()).contains("咖粉视频"));
        click(page(6).getView().findViewById(R.id.kfx_item_rl));
        KfxDetailActivity detail = next(main, KfxDetailActivity.class);
        frames();
        assertEquals("咖粉视频", ((TextView) detail.findViewById(R.id.kfx_title)).getText().toString());
        click(detail.findViewById(R.id.kfx_pl_tv));
        type(detail, R.id.kfx_pub_ed, "好看");
        click(detail.findViewById(R.id.kfx_pub_btn));
        // posts().get(0) is the only seeded post, so its top comment must be the text just sent.
        assertEquals("好看", server.home.topComments(server.home.posts().get(0).id).get(0).text);
    }

    @Test
    public void tcTabListsTalksAndItsLabelRefreshesIt() {
        HomeRoutes.Post talk = server.home.add(author, 11, "img", "今天天气不错", "今天天气不错", Collections.emptyList());
        // The label is set on the stored post after add returns; the second post below gets label
        // 2.
        talk.label = 1;
        start();
        home.mTab.getTabAt(7).select();
        frames();
        assertTrue(texts(page(7).getView()).toString(), texts(page(7).getView()).contains("今天天气不错"));
        // Added after the tab has loaded, so it can only show up through a reload.
        server.home.add(author, 11, "img", "又一条", "又一条", Collections.emptyList()).label = 2;
        click(home.mTab.getTabAt(7).getCustomView().findViewById(R.id.hometab_item_tv));
        // A full second of clock gives the reload's request and redraw time to finish, more than
        // the 100 ms of frames().
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(page(7).getView()).toString(), texts(page(7).getView()).contains("又一条"));
    }
}
