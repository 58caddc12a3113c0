/*
 * Stand-in for the PickerView library (com.bigkoo.pickerview), not served: a dialog with a
 * NumberPicker wheel for each field asked (year, month, day, hour, minute, second), between a
 * cancel and a submit button. Submit hands the chosen time, kept within the range, to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private View shownFor;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, options.cancelText);
        TextView submit = barButton(context, options.submitText);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                // The wheels are platform NumberPickers, not the library's drawn WheelView, so its
                // wheel styling (divider, line spacing, item colours) has nothing to act on here.
                wheels[i] = new NumberPicker(context);
                wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheelRow.addView(wheels[i]);
                if (options.labels[i] != null) {
                    TextView label = new TextView(context);
                    label.setText(options.labels[i]);
                    // contentTextSize sizes only these labels; the NumberPicker wheels keep their
                    // own text size, whereas the library applies this size to the wheel items
                    // themselves.
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                    wheelRow.addView(label);
                }
            }
        }
        container.addView(wheelRow, new LinearLayout.LayoutParams(-1, -2));
        setRanges();
        showTime(options.date);

        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.options.timeSelectListener != null) {
                    TimePickerView.this.options.timeSelectListener.onTimeSelect(chosen().getTime(), shownFor);
                }
                dialog.dismiss();
            }
        });
    }

    private TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        button.setTextColor(Color.rgb(0x05, 0x7D, 0xFF));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Only the year wheel follows startDate and endDate. The month, day and time wheels always
     * cover their whole ranges, and chosen() clamps the result on submit. The library instead
     * narrows the months, days and times on its wheels at the ends of the range.
     */
    private void setRanges() {
        int firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(ranges[i][0]);
                wheels[i].setMaxValue(ranges[i][1]);
                wheels[i].setWrapSelectorWheel(options.cyclic);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                        fitDays();
                    }
                });
            }
        }
    }

    /** Months count from 1 on the wheel. */
    private void showTime(Calendar time) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(time.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        fitDays();
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void fitDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0] != null ? wheels[0].getValue() : options.date.get(Calendar.YEAR),
                wheels[1] != null ? wheels[1].getValue() - 1 : options.date.get(Calendar.MONTH), 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        wheels[2].setWrapSelectorWheel(options.cyclic);
    }

    /** The wheels' time; a field with no wheel keeps the first shown time's value. */
    private Calendar chosen() {
        Calendar time = (Calendar) options.date.clone();
        time.set(Calendar.MILLISECOND, 0);
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                time.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue() : options.date.get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.startDate != null && time.before(options.startDate)) {
            return (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && time.after(options.endDate)) {
            return (Calendar) options.endDate.clone();
        }
        return time;
    }

    /** v is handed back to the listener with the chosen time. */
    public void show(View v) {
        shownFor = v;
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The panel of buttons and wheels; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** Whether Back closes the dialog. */
    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
