/*
 * Draws a thin ring in the current text colour around centred text, after squaring the view during
 * measuring. TextView measures first, then the larger side is asked for in both directions, and
 * onDraw strokes the ring before the text is drawn over it.
 */
package com.briterel.dakahao.extra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形文字: text centred in a ring of its own colour; the view is square, as wide as it is high.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        // One dp of stroke, since density is pixels per dp: a density of 3.0 gives a 3 px ring.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // resolveSize may shrink either side to the parent's limit, which is why onDraw works from
        // the smaller side.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getCurrentTextColor());
        // The ring fits within the smaller side: a 100 by 90 px view with a 3 px stroke gets
        // radius 45 - 3 = 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }
}
