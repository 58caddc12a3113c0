/*
 * Robolectric tests of the card wall inside the same-city tab, run against the stub server.
 * wallOfCards() seeds a template, two classes with sub-classes and four cards in different areas.
 * wall() opens the city tab, switches it to cards and waits until the card without an area
 * appears. The tests then check that the located area filters the wall, that a class opens its
 * second level, that search finds and opens a card, and that picking another area reloads the
 * wall. The h2000dp qualifier gives the screen a 2000dp height, so more of each list is laid out
 * at once.
 */
package com.briterel.dakahao.extra.ui.fragment.index;

import static com.briterel.dakahao.ui.fragment.CityTest.choose;
import static com.briterel.dakahao.ui.fragment.CityTest.cityTab;
import static com.briterel.dakahao.ui.fragment.CityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.index.card.CardDetailActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.SearchCardActivity;
import com.briterel.dakahao.extra.ui.activity.index.card.SecondCardWallActivity;
import com.briterel.dakahao.extra.ui.activity.other.SelectAreaActivity;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

/** The card wall, its classes and lists, the second level, search and a card's detail. */
@Config(qualifiers = "h2000dp")
public class CardWallTest extends AppTest {

    /**
     * Class ids the server returns, set by wallOfCards() before each test uses them.
     */
    int food;
    int hotpot;
    int design;

    /** Cards of two classes in Beijing's Dongcheng, one nationwide and one in Shanghai. */
    private void wallOfCards() {
        server.cards.template("http://www.cardapp.example/t1.png");
        food = server.cards.classify("餐饮美食", "火锅", "小吃");
        // Sub-class ids are taken to follow their class in order: "火锅" is food + 1 and "小吃" is
        // food + 2.
        hotpot = food + 1;
        design = server.cards.classify("设计装修", "室内设计");
        Users.User u = server.users.add("13800000001", "pw");
        server.cards.card(u, "老北京涮肉", food, hotpot, "110000", "110100", "110101");
        server.cards.card(u, "胡同小吃铺", food, food + 2, "110000", "110100", "");
        // Empty area codes, so this card does not depend on the located area.
        server.cards.card(u, "全国装修设计", design, design + 1, "", "", "");
        // Same class as the Beijing cards but different area codes, so it must stay off the
        // Beijing wall.
        server.cards.card(u, "上海本帮菜", food, food + 2, "310000", "310100", "");
    }

    /** MainActivity, the same-city tab, then its card-wall switch: the wall of the located area. */
    private View wall(MainActivity main) throws Exception {
        View page = cityTab(main).getView();
        click(page.findViewById(R.id.rb_location_card));
        // The area-free card shows whatever area is located, so its text means the wall has
        // finished loading.
        waitFor(() -> shown(page, "全国装修设计") != null);
        return page;
    }

    @Test
    public void theCityTabSwitchesToTheWallOfTheServersClassesAndCards() throws Exception {
        wallOfCards();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = wall(main);
        assertNotNull(shown(page, "餐饮美食"));
        assertNotNull(shown(page, "设计装修"));
        assertNotNull(shown(page, "老北京涮肉"));
        assertNotNull(shown(page, "胡同小吃铺"));
        assertNull(shown(page, "上海本帮菜"));
    }

    @Test
    public void aClassListsItsSubClassesAndCards() throws Exception {
        wallOfCards();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = wall(main);
        // The click goes to the label's parent, the item that takes the click.
        click((View) shown(page, "餐饮美食").getParent());
        SecondCardWallActivity second = next(main, SecondCardWallActivity.class);
        View list = second.findViewById(R.id.irv);
        waitFor(() -> shown(list, "火锅") != null);
        assertNotNull(shown(list, "小吃"));
        assertNotNull(shown(list, "老北京涮肉"));
        assertNotNull(shown(list, "胡同小吃铺"));
        // The design card is in the other class, so the food class's second level must leave it
        // out.
        assertNull(shown(list, "全国装修设计"));
    }

    @Test
    public void searchFindsACardByAWordAndOpensIt() throws Exception {
        wallOfCards();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = wall(main);
        click(page.findViewById(R.id.home_search_tv));
        SearchCardActivity search = next(main, SearchCardActivity.class);
        // Searching with an empty field only shows a toast and opens nothing.
        click(search.findViewById(R.id.title_right_tv));
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_search, "涮肉");
        click(search.findViewById(R.id.title_right_tv));
        View list = search.findViewById(R.id.rl_list);
        waitFor(() -> shown(list, "老北京涮肉") != null);
        // Only the card whose name contains the word is listed.
        assertNull(shown(list, "胡同小吃铺"));

        click((View) shown(list, "老北京涮肉").getParent());
        CardDetailActivity detail = next(search, CardDetailActivity.class);
        waitFor(() -> shown(detail.findViewById(R.id.sl_container), "13800000001") != null);
        // Opening the detail raised the browse count of the first card seeded from 0 to 1.
        assertEquals(1, server.cards.cards.get(0).browse);
    }

    @Test
    public void choosingAnotherAreaShowsItsWall() throws Exception {
        wallOfCards();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = wall(main);
        CardWallFragment wall = (CardWallFragment) cityTabChild(main, "cardWallFragment");
        click(wall.getView().findViewById(R.id.tv_address_top));
        // Peeking leaves the request in place for next() to open, and keeps its intent so the area
        // screen's result can later be routed back to main.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        SelectAreaActivity select = next(main, SelectAreaActivity.class);
        Spinner province = select.findViewById(R.id.sp_province);
        waitFor(() -> province.getAdapter() != null);
        choose(province, "上海市");
        click(select.findViewById(R.id.bt_select_area));
        // The area screen's result is handed to main by hand, under the request intent peeked
        // earlier.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> shown(page, "上海本帮菜") != null);
        assertNull(shown(page, "老北京涮肉"));
    }

    /**
     * Searches each top-level fragment's child manager for the tag and returns the first match, or
     * null; it looks only one level down.
     */
    private static Fragment cityTabChild(MainActivity main, String tag) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getChildFragmentManager().findFragmentByTag(tag) != null) {
                return f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return null;
    }
}
