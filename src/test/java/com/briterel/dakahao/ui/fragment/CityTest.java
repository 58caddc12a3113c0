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

import java.util.function.BooleanSupplier;

/** Job 26: the same-city tab, location and city choice. */
public class CityTest extends AppTest {

    /** Runs the main looper until cond holds (the area list is read on a thread of its own). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** The TextView under root that shows text, or null. */
    static TextView shown(View root, String text) {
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

    static NewTongchengFragment cityTab(MainActivity main) {
        click(main.findViewById(R.id.main_tab_tongcheng));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewTongchengFragment) return (NewTongchengFragment) f;
        }
        return null;
    }

    @Test
    public void cityTabListsTheLocatedCitysPosts() throws Exception {
        server.city.open("110100", "北京市");
        server.city.post("110100", "东城区的早市开张了", "老王");
        server.city.post("310100", "外滩灯光秀", "小李");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewTongchengFragment tab = cityTab(main);
        assertNotNull(tab);
        View page = tab.getView();
        waitFor(() -> shown(page, "东城区的早市开张了") != null);
        assertEquals(null, shown(page, "外滩灯光秀"));
    }
}
