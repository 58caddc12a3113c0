/*
 * Opens a business card's detail screen from any context, passing the card id under the extra
 * "id".
 */
package com.briterel.dakahao.extra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briterel.dakahao.extra.ui.activity.index.card.CardDetailActivity;

/**
 * 名片
 */
public class CardUtils {

    /** Opens the detail screen of the card with this id. */
    public static void goToDetail(Context context, int id) {
        Intent intent = new Intent(context, CardDetailActivity.class).putExtra("id", id);
        // Only an Activity has a task to start into, so starting from another context (a service
        // or the application) needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
