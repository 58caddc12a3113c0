package com.briterel.dakahao.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One of the publish type choices (video, funny picture, joke): a label that shows whether it is
 * the chosen one.
 */
public class PubView extends AppCompatTextView {

    public PubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setUnChecked();
    }

    public void setTvText(String text) {
        setText(text);
    }

    public void setChecked() {
        setSelected(true);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#2F80ED"));
    }

    public void setUnChecked() {
        setSelected(false);
        setTextColor(Color.parseColor("#333333"));
        setBackgroundColor(Color.parseColor("#EEEEEE"));
    }
}
