/*
 * Reserves space after every child in getItemOffsets and paints that space in onDraw. The first
 * constructor uses the theme's listDivider drawable, and the second uses a solid paint. draw
 * paints with whichever of the two is non-null. Any orientation other than VERTICAL is handled as
 * horizontal.
 */
package com.briterel.dakahao.extra.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线 after each item of a RecyclerView: the theme's list divider, or a band of the given
 * height (px) and colour. VERTICAL lists get it below each row, HORIZONTAL ones right of each.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable divider;
    private Paint paint;
    /**
     * Default of 2 px, kept by the first constructor when the theme gives no divider or one
     * without a positive intrinsic height.
     */
    private int dividerHeight = 2;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // A drawable reporting -1 or 0 as its height would leave no gap, so the default stays.
        if (divider != null && divider.getIntrinsicHeight() > 0) {
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included: a 2 px divider adds 2 px below each
            // row.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the children attached at this moment are painted. Each band starts past the child's
        // margin, which is where the gap from getItemOffsets begins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // A vertical list's band spans its width inside the left and right padding.
                draw(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight);
            } else {
                int left = child.getRight() + params.rightMargin;
                draw(c, left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
        }
    }

    private void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        // The second constructor leaves divider null, so only this rectangle is drawn.
        if (paint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
