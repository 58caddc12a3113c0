/*
 * Checks that three settings rows open their pages: the agreement and privacy rows load web pages
 * whose fetched text holds what the stub server serves, and the contact row opens a screen whose
 * back button finishes it.
 */
package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.fragment.NewJobWebViewFragmentTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The agreement, privacy and contact pages the settings open. */
public class H5DetailActivityTest extends AppTest {

    private static String opened(SetActivity set, String row) {
        // Taps the row, takes the started H5DetailActivity and returns the URL its WebView last
        // loaded.
        tap(set.getWindow().getDecorView(), row);
        H5DetailActivity page = next(set, H5DetailActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void settingsOpenTheAgreementPrivacyAndContactPages() throws Exception {
        server.web.agreement = "第一条：请文明发言。";
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The loaded URL is fetched, and its content must contain the agreement text set on the
        // server above.
        assertTrue(fetch(opened(set, "用户协议")).contains("第一条：请文明发言。"));
        assertTrue(fetch(opened(set, "隐私政策")).contains(server.web.privacy));

        tap(set.getWindow().getDecorView(), "联系我们");
        ContactUsActivity contact = next(set, ContactUsActivity.class);
        assertNotNull(shown(contact.getWindow().getDecorView(), "联系我们"));
        click(contact.findViewById(R.id.lx_back));
        assertTrue(contact.isFinishing());
    }
}
