/*
 * Covers publishing a question: from the question tab's ask button, through the similar-question
 * search, the publish form and the success page, to the server's store and back into the tab's
 * list. It also checks deletion from the success page and the refusal of an empty title. popup()
 * is used by other test classes too, to reach the content of the latest PopupWindow after a click
 * opens one.
 */
package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.fragment.ProblemFragmentTest.problemTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.fragment.ProblemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Users;

/** Ask a question, check similar ones, the success page with delete. */
public class PubProblemTest extends AppTest {

    /** The content of the popup window shown last. */
    public static View popup() {
        // Robolectric records each shown PopupWindow on the application's shadow. The isShowing
        // assertion fails if the latest one was already dismissed.
        PopupWindow pop = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    @Test
    public void askingGoesThroughTheCheckToTheSuccessPageAndIntoTheList() {
        Users.User me = server.users.add("13800000001", "secret1");
        // Another user's existing question gives the search on the check screen something to find.
        server.qa.ask(server.users.add("13800000002", "secret2"), "米饭怎么煮才香", "", List.of());
        login(server.users.login(me));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        idle();
        click(tab.getView().findViewById(R.id.question_head_mywt));
        PubProblemCheckActivity check = next(main, PubProblemCheckActivity.class);

        type(check, R.id.pub_search_ed, "米饭要泡多久");
        // Searching must list the existing question in the results list.
        click(check.findViewById(R.id.pub_search_tv));
        assertNotNull(shown(check.findViewById(R.id.pub_search_list), "米饭怎么煮才香"));

        click(check.findViewById(R.id.pub_search_next));
        // The next button carries the typed search text into the publish form's title field.
        PubProblemActivity pub = next(check, PubProblemActivity.class);
        assertEquals("米饭要泡多久", ((android.widget.TextView) pub.findViewById(R.id.pub_problem_title_ed)).getText().toString());
        type(pub, R.id.pub_problem_content_ed, "新米和陈米一样吗");
        click(pub.findViewById(R.id.pub_problem_ok));
        PubProblemSuccessActivity success = next(pub, PubProblemSuccessActivity.class);
        assertNotNull(shown(success.getWindow().getDecorView(), "新米和陈米一样吗"));
        // The server stores the question under the title from the check screen, with the content
        // typed on the form.
        assertEquals("新米和陈米一样吗", server.qa.question("米饭要泡多久").content);

        ((IRecyclerView) tab.getView().findViewById(R.id.home_item_recycler)).setRefreshing(true);
        // The list refreshes and, after idling, reloads from the server, which now holds the new
        // question.
        idle();
        assertNotNull(shown(tab.getView(), "米饭要泡多久"));
    }

    @Test
    public void deleteOnTheSuccessPageRemovesTheQuestion() {
        Users.User me = server.users.add("13800000001", "secret1");
        login(server.users.login(me));
        // The question is created directly on the server, and the success page receives its id and
        // title as extras.
        int id = server.qa.ask(me, "今天下雨吗", "", List.of()).id;
        PubProblemSuccessActivity success = Robolectric.buildActivity(PubProblemSuccessActivity.class,
                new android.content.Intent(app(), PubProblemSuccessActivity.class).putExtra("id", id)
                        .putExtra("title", "今天下雨吗")).setup().get();
        click(success.findViewById(R.id.pub_problem_success_delete));
        // Delete opens a confirm popup. Its delete item removes the question on the server, shows
        // a toast and finishes the page.
        click(popup().findViewById(R.id.delete_problem_delete_tv));
        assertNull(server.qa.question(id));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(success.isFinishing());
    }

    @Test
    public void aTooShortTitleIsRefused() {
        login(server.users.login(server.users.add("13800000001", "secret1")));
        PubProblemActivity pub = Robolectric.buildActivity(PubProblemActivity.class).setup().get();
        // An empty title falls below the 2-character minimum that the toast names. No dialog may
        // show and no question may be stored.
        type(pub, R.id.pub_problem_title_ed, "");
        click(pub.findViewById(R.id.pub_problem_ok));
        assertEquals("请输入2-50个字", ShadowToast.getTextOfLatestToast());
        assertTrue(noDialogShows());
        assertTrue(server.qa.questions.isEmpty());
    }
}
