/*
 * Seeds one question of the user's own, passed to review with 0, and the user's answer to another
 * user's question. It then checks the answers tab and the questions tab of MyProblemActivity,
 * including that tapping the pending question opens its success page.
 */
package com.briterel.dakahao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.QaRoutes;
import stubserver.Users;

/** My questions, asked, answered and followed (the followed tab: ProblemDetailTest). */
public class MyProblemTest extends AppTest {

    @Test
    public void myAskedAndAnsweredQuestions() {
        Users.User me = server.users.add("13800000001", "secret1");
        Users.User other = server.users.add("13800000002", "secret2");
        login(server.users.login(me));
        QaRoutes.Question mine = server.qa.ask(me, "新问题还在审核", "说明", List.of());
        server.qa.review(mine.id, 0);
        server.qa.answer(me, server.qa.ask(other, "别人的问题", "", List.of()), "我的回答", 0);

        MyProblemActivity activity = Robolectric.buildActivity(MyProblemActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.myproblem_tab);
        // Tab 1 lists my answers with a count in its header, each answer together with the
        // question it answers.
        tabs.getTabAt(1).select();
        idle();
        View page = activity.findViewById(R.id.myprobelm_viewpager);
        assertNotNull(shown(page, "我的回答（1)"));
        assertNotNull(shown(page, "我的回答"));
        assertNotNull(shown(page, "别人的问题"));

        tabs.getTabAt(2).select();
        idle();
        // Tab 2 lists my questions; the one still in review shows as under review, and tapping it
        // opens the success page for that question id with its description.
        assertNotNull(shown(page, "我的提问（1)"));
        assertNotNull(shown(page, "审核中"));
        tap(page, "新问题还在审核");
        PubProblemSuccessActivity success = next(activity, PubProblemSuccessActivity.class);
        assertNotNull(shown(success.getWindow().getDecorView(), "说明"));
        assertEquals(mine.id, success.getIntent().getIntExtra("id", -1));
    }
}
