/*
 * Stand-in for the PickerView library (com.bigkoo.pickerview), not served: gets the time chosen in
 * a TimePickerView, with the view it was shown for.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
