package com.briterel.dakahao.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘。Screens call it from dispatchTouchEvent to hide the keyboard when a touch lands outside
 * the field being typed in.
 */
public class KeyBoardUtils {

    private static KeyBoardUtils keyBoardUtils;

    public static synchronized KeyBoardUtils getKeyBoardUtils() {
        if (keyBoardUtils == null) {
            keyBoardUtils = new KeyBoardUtils();
        }
        return keyBoardUtils;
    }

    /**
     * True when the focused view is an EditText and the touch falls outside editView's bounds on
     * screen. A touch inside the field keeps the keyboard, and so does any touch while no text field
     * has focus.
     */
    public boolean isShouldHideKeyboard(View focused, MotionEvent event, View editView) {
        if (!(focused instanceof EditText) || editView == null) {
            return false;
        }
        int[] location = {0, 0};
        editView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + editView.getWidth();
        int bottom = top + editView.getHeight();
        float x = event.getRawX();
        float y = event.getRawY();
        return !(x > left && x < right && y > top && y < bottom);
    }

    public void hideKeyboard(IBinder token, Context context) {
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
