package com.briterel.dakahao.extra.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MainActivity;
import com.briterel.dakahao.ui.activity.MessageActivity;
import com.briterel.dakahao.ui.activity.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Users;

public class UserCentreTest extends AppTest {

    /** The main screen with its fifth tab, the user centre, chosen. */
    private static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_user));
        return main;
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Users.User me() {
        Users.User u = server.users.add("13800000001", "secret1");
        u.uname = "我";
        login(server.users.login(u));
        return u;
    }

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        MainActivity main = userTab();
        click(main.findViewById(R.id.my_guanzhu_rl));
        assertNotNull(next(main, LoginActivity.class));
    }

    @Test
    public void headShowsTheUserAndCountsFromTheServer() {
        Users.User me = me();
        Users.User a = server.users.add("13800000002", "x");
        Users.User b = server.users.add("13800000003", "x");
        server.user.published(me.id, Map.of("message_content", "第一条"));
        server.user.follow(a.id, me.id);
        server.user.follow(me.id, a.id);
        server.user.follow(me.id, b.id);
        MainActivity main = userTab();
        assertEquals("我", text(main, R.id.my_username));
        assertEquals("1", text(main, R.id.my_kafen_tv));
        assertEquals("2", text(main, R.id.my_guanzhu_tv));
        click(main.findViewById(R.id.my_title_set));
        assertNotNull(next(main, SetActivity.class));
    }
}
