/*
 * Reports a post through its detail screen's share sheet and checks the report the stub server
 * receives. reportOf logs a reader in, opens the detail, shows the share sheet and taps its report
 * entry; each test then picks a reason and sends.
 */
package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.activity.HomeDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.views.SharePopWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.HomeRoutes;
import stubserver.Users;

public class JuBaoTest extends AppTest {

    /** The report screen, reached from a post's share sheet as a logged-in reader. */
    private JuBaoActivity reportOf(HomeRoutes.Post p) {
        // Reporting needs a logged-in reader, a user other than the post's author.
        login(server.users.login(server.users.add("13600000002", "123456")));
        HomeDetailActivity detail = open(p.classifyId, p.id, HomeDetailActivity.class);
        click(detail.findViewById(R.id.home_detail_share));
        PopupWindow sheet = sheetOf(detail);
        assertTrue(sheet.isShowing());
        click(sheet.getContentView().findViewById(R.id.jubao));
        return next(detail, JuBaoActivity.class);
    }

    /** The share sheet a screen keeps (the popup is reached from the screen that shows it). */
    static SharePopWindow sheetOf(Object screen) {
        // Searches only the fields declared by the screen's own class and returns the first of
        // type SharePopWindow, which is null if it was never set; if no such field exists the test
        // fails.
        for (Field f : screen.getClass().getDeclaredFields()) {
            if (f.getType() == SharePopWindow.class) {
                f.setAccessible(true);
                try {
                    return (SharePopWindow) f.get(screen);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no share sheet");
    }

    private HomeRoutes.Post post() {
        Users.User author = server.users.add("13600000001", "123456");
        return server.home.add(author, 12, "img", "有问题的文章", "<p>正文</p>", Collections.emptyList());
    }

    @Test
    public void reportReachesServer() {
        HomeRoutes.Post p = post();
        JuBaoActivity report = reportOf(p);
        ((RadioButton) report.findViewById(R.id.report_check4)).setChecked(true);
        type(report, R.id.report_ed, "一直发广告");
        click(report.findViewById(R.id.report_ok));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The fourth reason box sends its label as report, with the post id as uhrefid and the
        // typed detail as reportder.
        assertEquals("广告骚扰", server.home.reports.get(0).get("report"));
        assertEquals(String.valueOf(p.id), server.home.reports.get(0).get("uhrefid"));
        assertEquals("一直发广告", server.home.reports.get(0).get("reportder"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void otherWithoutDetailIsRefused() {
        JuBaoActivity report = reportOf(post());
        ((RadioButton) report.findViewById(R.id.report_check8)).setChecked(true);
        // The other reason with an empty detail box is refused by a toast before anything is sent.
        click(report.findViewById(R.id.report_ok));
        assertEquals("选择其他请输入详细信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.home.reports.isEmpty());
    }
}
