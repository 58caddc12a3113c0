/*
 * Tests of the job page in the user centre. jobPage() finds the JobFragment at any depth of the
 * fragment tree. Logged in, the page shows a WebView that loads the recruit manager, whose HTML
 * fetched from the stub server holds the heading and the user's posted job. Logged out, the
 * WebView is gone and the login button starts LoginActivity with "from" set to 1.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import static com.briterel.dakahao.ui.fragment.NewJobWebViewFragmentTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Users;

/** The user centre's job page, the recruit manager. */
public class JobFragmentTest extends AppTest {

    static final String MANAGER = "http://www.site.example/RecruitManager/appRecruitManager";

    /**
     * Checks each fragment and then its children, depth-first, returning the first JobFragment
     * found or null.
     */
    static JobFragment jobPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof JobFragment) return (JobFragment) f;
            JobFragment inner = jobPage(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    static JobFragment userCentreJobPage(MainActivity main) {
        click(main.findViewById(R.id.main_tab_user));
        return jobPage(main.getSupportFragmentManager());
    }

    @Test
    public void theJobPageOpensTheRecruitManagerWithTheUsersJobs() throws Exception {
        // Clears cookies so no web session from an earlier test carries into this page.
        CookieManager.getInstance().removeAllCookies(null);
        Users.User me = server.users.add("13800000001", "secret1");
        server.web.post(me, "110100", "北京市", "招一名厨师", "小饭馆");
        login(server.users.login(me));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobFragment page = userCentreJobPage(main);
        WebView web = page.getView().findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(MANAGER, shadowOf(web).getLastLoadedUrl());
        // Fetches the manager page's HTML to check its content, which the shadow WebView does not
        // render.
        String html = fetch(MANAGER);
        assertTrue(html.contains("招聘管理"));
        assertTrue(html.contains("招一名厨师"));
    }

    @Test
    public void aVisitorIsAskedToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobFragment page = userCentreJobPage(main);
        assertEquals(View.GONE, page.getView().findViewById(R.id.webview).getVisibility());
        click(page.getView().findViewById(R.id.my_login_btn));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default -1 tells a missing "from" extra apart from the expected 1.
        assertEquals(1, login.getIntExtra("from", -1));
    }
}
