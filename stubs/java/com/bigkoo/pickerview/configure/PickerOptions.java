/*
 * Stand-in for the PickerView library (com.bigkoo.pickerview), not served: the settings a
 * TimePickerBuilder hands to its TimePickerView.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hour, minute, second have a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "取消";
    public String submitText = "确定";
    /** sp. */
    public int contentTextSize = 18;
    /** sp. */
    public int titleSize = 18;
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public Calendar date = Calendar.getInstance();
    public Calendar startDate;
    public Calendar endDate;
    /** Shown after the wheels, in the order of type. */
    public String[] labels = new String[6];
}
