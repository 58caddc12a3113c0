/*
 * Each call adds a new ImageView with a drawn heart, then drives one ValueAnimator from 0 to 1
 * that moves, fades and grows it on each frame and removes it when done. Several hearts can be in
 * flight at once, each with its own animator.
 */
package com.briterel.dakahao.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * 点赞飘心: each addLikeView sends a heart of a random colour up from the bottom centre, drifting
 * sideways on a curve and fading out, then removes it.
 */
public class FlowLikeView extends FrameLayout {

    private static final int[] COLORS = {0xFFFF4D6D, 0xFFFF9F1C, 0xFF2EC4B6, 0xFF9B5DE5, 0xFF00BBF9};
    private static final int HEART_DP = 28;
    private static final int DURATION = 2500;

    private final Random random = new Random();
    private final int heartSize;

    public FlowLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Heart side in pixels: 28 dp at density 3 gives 84.
        heartSize = (int) (HEART_DP * context.getResources().getDisplayMetrics().density);
        setClipChildren(false);
    }

    public void addLikeView() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(heart(COLORS[random.nextInt(COLORS.length)]));
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        addView(heart, params);

        // Positions come from the view's size at the moment of the call, so the hearts only start
        // at the bottom centre once the view has been laid out.
        final float startX = (getWidth() - heartSize) / 2f;
        final float startY = getHeight() - heartSize;
        // Max keeps the random range at zero rather than negative when the view is narrower than a
        // heart.
        final float endX = random.nextFloat() * Math.max(0, getWidth() - heartSize);
        final float controlX = random.nextFloat() * Math.max(0, getWidth() - heartSize);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // Quadratic Bezier from the bottom centre through a random side point to the top.
                float x = (1 - t) * (1 - t) * startX + 2 * t * (1 - t) * controlX + t * t * endX;
                heart.setX(x);
                // Height falls in step with t, from the bottom edge to the top at t = 1; the
                // decelerate interpolator makes the rise slow near the top.
                heart.setY(startY * (1 - t));
                heart.setAlpha(1 - t);
                // Grows from 0.4 to full size by t = 0.2 (0.4 + 0.2 * 3 = 1), then stays.
                float scale = Math.min(1f, 0.4f + t * 3);
                heart.setScaleX(scale);
                heart.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the heart keeps finished views from piling up in the layout.
                removeView(heart);
            }
        });
        animator.start();
    }

    /** A heart of the given colour drawn on a 100 x 100 grid. */
    private ShapeDrawable heart(int color) {
        Path path = new Path();
        path.moveTo(50, 90);
        path.cubicTo(10, 60, 0, 35, 20, 18);
        path.cubicTo(35, 5, 50, 15, 50, 28);
        path.cubicTo(50, 15, 65, 5, 80, 18);
        path.cubicTo(100, 35, 90, 60, 50, 90);
        path.close();
        // PathShape scales the 100 x 100 grid to the drawable's bounds, here the heart size.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(heartSize);
        drawable.setIntrinsicHeight(heartSize);
        return drawable;
    }
}
