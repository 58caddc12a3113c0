package com.briterel.dakahao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.Users;

/** Job 14: the question tab of the main screen. */
public class ProblemFragmentTest extends AppTest {

    /** The TextView under root that shows text, or null. */
    public static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on v: the first view from v up that handles clicks gets it, as with a touch. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    public static ProblemFragment problemTab(MainActivity main) {
        click(main.findViewById(R.id.main_tab_problem));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProblemFragment) return (ProblemFragment) f;
        }
        return null;
    }

    @Test
    public void questionTabListsTheQuestions() {
        Users.User asker = server.users.add("13800000001", "secret1");
        server.qa.ask(asker, "怎样煮出好吃的米饭", "", List.of());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProblemFragment tab = problemTab(main);
        assertNotNull(tab);
        idle();
        assertNotNull(shown(tab.getView(), "怎样煮出好吃的米饭"));
        assertNotNull(shown(tab.getView(), "0回复"));
    }
}
