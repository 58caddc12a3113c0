/*
 * Drives the same-city tab of the main screen against the stub server: each test seeds cities,
 * posts and ads, builds the main activity and waits for what the tab shows. The area list and the
 * feed load off the main thread, so checks go through waitFor, which polls while idling the main
 * looper. choose and cityTab are static so other test classes can reuse them. The location
 * override that one test sets is cleared after every test, so the other tests run on the default
 * location, which the feed checks here expect to be area 110100.
 */
package com.briterel.dakahao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import android.app.Activity;
import android.content.Intent;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.ui.activity.other.SelectAreaActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.Users;

/** The same-city tab, location and city choice. */
public class CityTest extends AppTest {

    /** A post of the city with that area code, by a new user. */
    private void post(String city, String title) {
        // The phone number is built from the current user count, so each call makes a fresh user:
        // with no users yet it is 13510000000, and after one add it is 13510000001.
        Users.User author = server.users.add("135" + (10000000 + server.users.all().size()), "pw");
        // The area code is written into the stored post after add returns, which files the post
        // under that city.
        server.home.add(author, 12, "img", title, title, new ArrayList<>()).city = city;
    }

    /** Runs the main looper until cond holds (the area list is read on a thread of its own). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // The condition is checked before each wait, so one that already holds returns at once;
        // otherwise there are at most 200 rounds of a 10 ms sleep plus an idle, about two seconds,
        // before the final assert fails with "timed out".
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Chooses the area of that name in an area spinner, as a tap in its list does. */
    public static void choose(android.widget.Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Every adapter item is cast to BeanArea, and the first item whose name matches wins.
            if (name.equals(((BeanArea) spinner.getAdapter().getItem(i)).getName())) {
                spinner.setSelection(i);
                // Idling runs any posted selection callback before choose returns, so the caller
                // sees the new area at once.
                idle();
                return;
            }
        }
        // A name with no matching item fails the test rather than leaving the spinner as it was.
        throw new AssertionError("no area " + name);
    }

    public static NewTongchengFragment cityTab(MainActivity main) {
        click(main.findViewById(R.id.main_tab_tongcheng));
        return fragment(main, NewTongchengFragment.class);
    }

    @Test
    public void cityTabListsTheLocatedCitysPosts() throws Exception {
        server.city.open("110100", "北京市");
        post("110100", "东城区的早市开张了");
        post("310100", "外滩灯光秀");
        // One ad carries area 310000 and one an empty area; the loop below expects only the
        // empty-area ad on the banner.
        server.city.ad("310000", "", "", "http://www.site.example/sh.png", "http://www.site.example/sh");
        server.city.ad("", "", "", "http://www.site.example/all.png", "http://www.site.example/all");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewTongchengFragment tab = cityTab(main);
        assertNotNull(tab);
        View page = tab.getView();
        waitFor(() -> shown(page, "东城区的早市开张了") != null);
        // The 310100 post must stay out of the feed of the located city, 110100.
        assertEquals(null, shown(page, "外滩灯光秀"));
        // the banner over the feed shows the nationwide ad only: every page of it opens that ad
        ViewGroup banner = page.findViewById(R.id.ll_banner);
        waitFor(() -> banner.getChildCount() > 0);
        ViewGroup pager = banner.findViewById(R.id.banner_viewpager);
        // More than one page, so the loop checks that several banner pages all open the same ad,
        // not just one.
        assertTrue(pager.getChildCount() > 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i).findViewById(R.id.ll_container));
            // getNextStartedActivity takes each started intent off the queue, so each round reads
            // the intent started by its own click.
            assertEquals("http://www.site.example/all", shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
        }
    }

    @After
    public void deviceBackInBeijing() {
        // Removing the override puts the next test back on the default location.
        System.clearProperty("baidu.location");
    }

    @Test
    public void locationRenamesTheHomeCityTab() throws Exception {
        // The located place comes from this property for this test only; the @After method removes
        // it.
        System.setProperty("baidu.location", "人民广场");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.home_tab);
        // Tab 1 of the home tab bar shows the located city's name; waitFor is needed because the
        // name is set only after the lookup finishes off the main thread.
        waitFor(() -> "上海".contentEquals(((TextView) tabs.getTabAt(1).getCustomView()
                .findViewById(R.id.hometab_item_tv)).getText()));
    }

    @Test
    public void choosingAnotherCityReloadsTheFeedForIt() throws Exception {
        server.city.open("110100", "北京市");
        server.city.open("310100", "上海市");
        post("110100", "东城区的早市开张了");
        post("310100", "外滩灯光秀");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = cityTab(main).getView();
        waitFor(() -> shown(page, "东城区的早市开张了") != null);

        click(page.findViewById(R.id.tv_address_top));
        // The request is peeked, not taken, so its intent stays at hand for receiveResult below,
        // which needs the intent the activity was started with.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        SelectAreaActivity select = next(main, SelectAreaActivity.class);
        android.widget.Spinner province = select.findViewById(R.id.sp_province);
        // The province adapter is set only once the area list has loaded on its own thread.
        waitFor(() -> province.getAdapter() != null);
        choose(province, "上海市");
        click(select.findViewById(R.id.bt_select_area));
        assertTrue(select.isFinishing());
        // Robolectric does not pass results between activities, so the chooser's result intent is
        // handed to the main activity here.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> shown(page, "外滩灯光秀") != null);
        // After the reload, the previous city's post is gone rather than kept next to the new
        // city's posts.
        assertEquals(null, shown(page, "东城区的早市开张了"));
    }

    @Test
    public void aCityNotOpenedSaysSo() throws Exception {
        // No city is opened on the server, so the located city has no same-city feed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = cityTab(main).getView();
        waitFor(() -> shown(page, "暂未开通此城市") != null);
        // The not-opened message is shown in the page itself, with no dialog over it.
        assertTrue(noDialogShows());
    }
}
