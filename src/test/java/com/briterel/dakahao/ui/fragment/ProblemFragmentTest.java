/*
 * Tests the question tab of the main screen against questions and answers seeded on the stub
 * server. It covers the list and its refresh, search by a word of a title, the discover list of
 * answered questions, the login gate on the user's own questions, and the header name following
 * login and logout events. problemTab opens the tab by its button and returns the fragment, and
 * the tests idle the main looper after it so the list requests complete before anything is
 * checked.
 */
package com.briterel.dakahao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;


import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.LoginEvent;
import com.briterel.dakahao.ui.activity.HomeSearchActivity;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.briterel.dakahao.ui.activity.ProblemSearchActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.QaRoutes;
import stubserver.Users;

/** The question tab of the main screen. */
public class ProblemFragmentTest extends AppTest {

    public static ProblemFragment problemTab(MainActivity main) {
        click(main.findViewById(R.id.main_tab_problem));
        return fragment(main, ProblemFragment.class);
    }

    @Test
    public void questionTabListsTheQuestions() {
        Users.User asker = server.users.add("13800000001", "secret1");
        // Empty detail and no pictures; the question has no answers yet.
        server.qa.ask(asker, "怎样煮出好吃的米饭", "", List.of());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        assertNotNull(tab);
        idle();
        assertNotNull(shown(tab.getView(), "怎样煮出好吃的米饭"));
        // With no answers, the row's reply count reads 0.
        assertNotNull(shown(tab.getView(), "0回复"));
        // a pull to refresh shows the first page again in place of the rows
        ((IRecyclerView) tab.getView().findViewById(R.id.home_item_recycler)).setRefreshing(true);
        idle();
        // Exactly one copy after the refresh: the first page replaces the rows rather than being
        // appended to them.
        assertEquals(1, Collections.frequency(HomeFeedTest.texts(tab.getView()), "怎样煮出好吃的米饭"));
    }

    @Test
    public void searchFindsAQuestionByAWordOfItsTitle() {
        Users.User asker = server.users.add("13800000001", "secret1");
        server.qa.ask(asker, "周末去哪里爬山", "", List.of());
        server.qa.ask(asker, "怎样煮出好吃的米饭", "", List.of());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        idle();
        click(tab.getView().findViewById(R.id.question_head_myhd));
        ProblemSearchActivity search = next(main, ProblemSearchActivity.class);
        click(search.findViewById(R.id.problem_search_btn));
        // A search with nothing typed is refused with this toast.
        assertEquals("请最少输入一个字", ShadowToast.getTextOfLatestToast());
        // One word of one title is enough to match that question.
        type(search, R.id.problem_search_ed, "爬山");
        click(search.findViewById(R.id.problem_search_btn));
        assertNotNull(shown(search.findViewById(R.id.problem_search_list), "周末去哪里爬山"));
        // The other question's title lacks the word, so it stays out of the results.
        assertNull(shown(search.findViewById(R.id.problem_search_list), "怎样煮出好吃的米饭"));
    }

    @Test
    public void discoverShowsAnsweredQuestionsWithTheirBestAnswer() {
        Users.User asker = server.users.add("13800000001", "secret1");
        QaRoutes.Question q = server.qa.ask(asker, "周末去哪里爬山", "", List.of());
        server.qa.ask(asker, "没人回答的问题", "", List.of());
        // The last argument is 0 for both answers; only their likes differ.
        server.qa.answer(asker, q, "香山", 0);
        // Five likes make this answer the one shown as best, and q now has two answers.
        server.qa.answer(asker, q, "八达岭长城", 0).likes = 5;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        idle();
        click(tab.getView().findViewById(R.id.question_head_find));
        HomeSearchActivity find = next(main, HomeSearchActivity.class);
        idle();
        View list = find.findViewById(R.id.home_search_list);
        assertNotNull(shown(list, "八达岭长城"));
        // The count covers both answers, not only the best one.
        assertNotNull(shown(list, "2条回答"));
        // A question with no answers is left out of discover.
        assertNull(shown(list, "没人回答的问题"));
    }

    @Test
    public void myQuestionsNeedALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        idle();
        // No session is set in this test, so the tap leads to LoginActivity.
        click(tab.getView().findViewById(R.id.question_head_myproblem));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderFollowsLoginAndLogout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        idle();
        TextView name = tab.getView().findViewById(R.id.question_head_username);
        // The header reads the name from preferences when LoginEvent arrives, so the name is
        // stored first.
        SharedPreferencesUtil.getInstance().putString("username", "答题的小李");
        EventBus.getDefault().post(new LoginEvent());
        // The value is read right after post, so the test relies on the event being delivered
        // before post returns.
        assertEquals("答题的小李", name.getText().toString());
        EventBus.getDefault().post(new ExitEvent());
        // ExitEvent empties the name.
        assertEquals("", name.getText().toString());
    }
}
