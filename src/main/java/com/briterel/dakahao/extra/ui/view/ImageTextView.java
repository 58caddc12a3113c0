package com.briterel.dakahao.extra.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图文: a TextView whose icons (the layout's drawableLeft/Top/Right/Bottom) are drawn as high as
 * a line of its text, so an icon of any size sits in line with the words.
 */
public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitDrawables();
    }

    private void fitDrawables() {
        int size = getLineHeight();
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                int width = drawable.getIntrinsicHeight() > 0
                        ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
                drawable.setBounds(0, 0, width, size);
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
