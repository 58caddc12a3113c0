package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.fragment.NewJobWebViewFragmentTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.activity.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 39: the agreement, privacy and contact pages the settings open. */
public class H5DetailActivityTest extends AppTest {

    private static String opened(SetActivity set, int row) {
        click(set.findViewById(row));
        H5DetailActivity page = next(set, H5DetailActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void settingsOpenTheAgreementPrivacyAndContactPages() throws Exception {
        server.web.agreement = "第一条：请文明发言。";
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertTrue(fetch(opened(set, R.id.set_xy_rl)).contains("第一条：请文明发言。"));
        assertTrue(fetch(opened(set, R.id.set_ys_rl)).contains(server.web.privacy));

        click(set.findViewById(R.id.set_lianxi_rl));
        ContactUsActivity contact = next(set, ContactUsActivity.class);
        click(contact.findViewById(R.id.lx_back));
        assertTrue(contact.isFinishing());
    }
}
