/*
 * Tests the web-page tabs of the main screen: the job tab loads the job index of the located city,
 * the app puts the login session into the web cookie store on LoginEvent and removes it on
 * ExitEvent, and the page's share hook opens the app's share sheet. Before each test, location
 * permissions are granted and the process-wide cookie store is emptied. Robolectric's web view
 * loads no pages, so fetch requests a page the way a web view would, with the cookies the app has
 * set; the server's answer then shows whether the session reached it.
 */
package com.briterel.dakahao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.extra.ui.view.ShareJavaScriptInterface;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Users;

/** The job tab, a web page with the login cookie, share and login hooks. */
public class NewJobWebViewFragmentTest extends AppTest {

    /**
     * The job index address for area 110100, the area the default location resolves to in these
     * tests.
     */
    static final String BEIJING = "http://www.app.example/Job/appIndex/location_code/110100/location_name/北京市.html";

    @Before
    public void located() {
        // Both location permissions are granted before any activity starts, so the app locates as
        // on a device where the user allowed it.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // CookieManager is a single store for the whole process, so a session cookie left by an
        // earlier test would otherwise reach this test's pages.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** The page as a web view fetches it: with the cookies the app set for its address. */
    public static String fetch(String url) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        // Null when no cookie is set for the address, and then no Cookie header is sent.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) request.header("Cookie", cookie);
        // try-with-resources closes the response and its body once the string has been read.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Opens a bottom tab by its button id and returns the fragment of the given type that shows
     * it.
     */
    static <T extends Fragment> T tab(MainActivity main, int id, Class<T> type) {
        click(main.findViewById(id));
        return fragment(main, type);
    }

    @Test
    public void jobTabLoadsTheJobIndexOfTheLocatedCity() throws Exception {
        Users.User boss = server.users.add("13800000009", "secret9");
        server.web.post(boss, "110100", "北京市", "安卓工程师", "示例科技");
        server.web.post(boss, "310100", "上海市", "上海的前台", "示例贸易");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewJobWebViewFragment job = tab(main, R.id.main_tab_job, NewJobWebViewFragment.class);
        idle();
        WebView page = webView(job.getView().findViewById(R.id.ll));
        // The shadow records the last address passed to the web view, which is how the loaded page
        // is checked.
        assertEquals(BEIJING, shadowOf(page).getLastLoadedUrl());
        String html = fetch(BEIJING);
        assertTrue(html.contains("安卓工程师"));
        assertFalse(html.contains("上海的前台"));
        // The page links to the login address, which the next line hands to the web view client as
        // a tap on the link would.
        assertTrue(html.contains("http://www.app.example/Login/index"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.app.example/Login/index");
        // The client catches that address and opens LoginActivity instead of loading it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderTwinsLoadTheirPages() {
        // A plain FragmentActivity hosts both fragments, so they are tested outside the main
        // screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment questions = new WebViewFragment();
        JobWebViewFragment jobs = new JobWebViewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questions)
                .add(android.R.id.content, jobs).commitNow();
        idle();
        // This fragment's view uses a web view class of its own, not android.webkit.WebView, so
        // its address is read with getUrl rather than through a shadow.
        assertEquals("http://www.app.example/PhProblem/ph_index.html",
                ((com.tencent.smtt.sdk.WebView) questions.getView().findViewById(R.id.webview)).getUrl());
        String portal = "http://www.portal.example/Job/appIndex/location_code/110100/location_name/北京市.html";
        assertEquals(portal, shadowOf((WebView) jobs.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        String sid = server.users.login(server.users.add("13800000001", "secret1"));
        login(sid);
        EventBus.getDefault().post(new LoginEvent());
        // After LoginEvent, the portal's address carries a PHPSESSID cookie holding the session id
        // the server issued.
        assertTrue(CookieManager.getInstance().getCookie(portal).contains("PHPSESSID=" + sid));
    }

    @Test
    public void theLoginCookieGoesWithThePageUntilTheUserLogsOut() throws Exception {
        Users.User me = server.users.add("13800000001", "secret1");
        // The name lets the fetched page show whether the server recognised this user's session.
        me.uname = "求职的小王";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.main_tab_job, NewJobWebViewFragment.class);
        idle();
        String sid = server.users.login(me);
        login(sid);
        EventBus.getDefault().post(new LoginEvent());
        assertTrue(CookieManager.getInstance().getCookie(BEIJING).contains("PHPSESSID=" + sid));
        assertTrue(fetch(BEIJING).contains("求职的小王"));

        // The user centre (where the user logs out) holds JobFragment, which clears the web views'
        // cookies on ExitEvent.
        tab(main, R.id.main_tab_user, Fragment.class);
        // The app's session is dropped before the exit event is posted.
        login(null);
        EventBus.getDefault().post(new ExitEvent());
        idle();
        // getCookie returns null once no cookie is left for the address.
        assertNull(CookieManager.getInstance().getCookie(BEIJING));
        // Without the cookie, the server no longer sees the user on that page.
        assertFalse(fetch(BEIJING).contains("求职的小王"));
    }

    @Test
    public void thePagesShareButtonOpensTheShareSheetWithItsTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewJobWebViewFragment job = tab(main, R.id.main_tab_job, NewJobWebViewFragment.class);
        idle();
        WebView page = webView(job.getView().findViewById(R.id.ll));
        // Captures the four single-quoted arguments of the page's showShare call, so the test
        // passes exactly what the page would pass.
        Matcher share = Pattern.compile("shareFunction\\.showShare\\('([^']*)','([^']*)','([^']*)','([^']*)'\\)")
                .matcher(fetch(BEIJING));
        assertTrue(share.find());
        // The object the fragment registered under shareFunction, the name the page calls.
        ShareJavaScriptInterface js = (ShareJavaScriptInterface) shadowOf(page).getJavascriptInterface("shareFunction");
        js.showShare(share.group(1), share.group(2), share.group(3), share.group(4));
        idle();
        PopupWindow sheet = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The sheet's report entry is hidden when a job page is shared.
        assertEquals(View.GONE, sheet.getContentView().findViewById(R.id.jubao).getVisibility());
        // shareTitle is private, so it is read by reflection to confirm what showShare stored.
        Field title = NewJobWebViewFragment.class.getDeclaredField("shareTitle");
        title.setAccessible(true);
        assertEquals("北京市招聘", title.get(job));
        // The cancel entry closes the sheet.
        click(sheet.getContentView().findViewById(R.id.share_cacel_tv));
        assertFalse(sheet.isShowing());
    }
}
