package com.briterel.dakahao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briterel.dakahao.ui.activity.LoginActivity;

/**
 * 登录跳转。Opens the login screen for an action that needs a signed-in user. No "from" extra is
 * passed, so a successful login goes back to the screen that asked for it.
 */
public class LoginUtils {

    public static void login(Context context) {
        Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an activity (the application) has no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
