/*
 * Checks the search flow: a word typed into the search screen is looked up across result tabs,
 * users can be followed from the results, empty input is refused, and the question search keeps
 * its history. `seed` creates one author with three posts before each test, two of which contain
 * the search word. `page` reads a tab through its fragment index, and `frames` lets views lay out
 * between steps.
 */
package com.briterel.dakahao.extra.ui.activity.search;

import static com.briterel.dakahao.ui.fragment.HomeFeedTest.frames;
import static com.briterel.dakahao.ui.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.HomeSearchActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.Users;

public class SearchTest extends AppTest {

    private Users.User star;

    @Before
    public void seed() {
        // The user name is set after `add`, so searching "达人" can find this author on the users
        // tab.
        star = server.users.add("13400000001", "123456");
        star.uname = "旅行达人";
        // Two posts contain the word "旅行", one as `img` and one as `video`; the third does not, so
        // every tab check has a post that must be missing.
        server.home.add(star, 12, "img", "旅行攻略一篇", "<p>正文</p>", Collections.emptyList());
        server.home.add(star, 8, "video", "旅行视频一段", "旅行视频一段", Collections.emptyList());
        server.home.add(star, 12, "img", "美食文章", "<p>别的</p>", Collections.emptyList());
    }

    /** The search screen, opened from the home page's search box. */
    private SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // `frames()` advances drawing so the home page and, later, the search screen lay out
        // before views are clicked or read.
        frames();
        click(main.findViewById(R.id.home_search_tv));
        SearchActivity search = next(main, SearchActivity.class);
        frames();
        return search;
    }

    private static List<String> page(SearchActivity search, int i) {
        // Depends on the fragment manager listing the tabs in order; index 0 holds all results, 1
        // videos, 2 image posts and 3 users, as the assertions below show.
        Fragment f = search.getSupportFragmentManager().getFragments().get(i);
        return texts(f.getView());
    }

    @Test
    public void wordReachesEveryTab() {
        SearchActivity search = openSearch();
        type(search, R.id.home_search_ed, "旅行");
        idle();
        frames();
        // The typed word alone fills a suggestion list before the search button is pressed.
        assertTrue(texts(search.findViewById(R.id.home_search_list)).toString().contains("旅行攻略一篇"));
        click(search.findViewById(R.id.home_search_tv));
        frames();
        assertTrue(page(search, 0).contains("旅行攻略一篇"));
        assertTrue(page(search, 0).contains("旅行视频一段"));
        assertFalse(page(search, 0).contains("美食文章"));
        assertTrue(page(search, 1).contains("旅行视频一段"));
        assertFalse(page(search, 1).contains("旅行攻略一篇"));
        assertTrue(page(search, 2).contains("旅行攻略一篇"));
        assertFalse(page(search, 2).contains("旅行视频一段"));
        assertTrue(page(search, 3).contains("旅行达人"));
    }

    @Test
    public void followFromUserResults() {
        Users.User me = server.users.add("13400000002", "123456");
        login(server.users.login(me));
        SearchActivity search = openSearch();
        type(search, R.id.home_search_ed, "达人");
        click(search.findViewById(R.id.home_search_tv));
        frames();
        View users = search.getSupportFragmentManager().getFragments().get(3).getView();
        // Following uses the first `tv_follow` in the users tab, which is the seeded author, the
        // only user matching "达人".
        click(users.findViewById(R.id.tv_follow));
        assertTrue(server.home.follows(me.id, star.id));
        frames();
        // The label must change after the follow is stored on the server.
        assertTrue(texts(users).contains("已关注"));
    }

    @Test
    public void emptySearchIsRefused() {
        SearchActivity search = openSearch();
        click(search.findViewById(R.id.home_search_tv));
        // Pressing search with an empty box shows a toast asking for at least one character.
        assertEquals("最少输入一个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionSearchKeepsTheWordInHistory() {
        // `"from"` set to 1 opens the question variant of the home search screen.
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
                new android.content.Intent(app(), HomeSearchActivity.class).putExtra("from", 1)).setup().get();
        type(search, R.id.home_search_ed, "装修");
        click(search.findViewById(R.id.home_search_tv));
        type(search, R.id.home_search_ed, "家具");
        click(search.findViewById(R.id.home_search_tv));
        // History keeps the searched words joined with commas, in the order searched.
        assertEquals("装修,家具", SharedPreferencesUtil.getInstance().getString("homehistory"));
    }
}
