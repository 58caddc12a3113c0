package com.briterel.dakahao.extra.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入: digits with at most one point and at most two decimals. An edit that would break this
 * is not made; a point typed at the start becomes "0.".
 */
public class EditInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        boolean changed = false;
        if (dstart == 0 && inserted.startsWith(".")) {
            inserted = "0" + inserted;
            result = "0" + result;
            changed = true;
        }
        if (isValid(result)) {
            return changed ? inserted : null;
        }
        // Keeps what the edit would have replaced (nothing for a plain insertion).
        return dest.subSequence(dstart, dend);
    }

    private boolean isValid(String text) {
        return text.matches("\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?");
    }
}
