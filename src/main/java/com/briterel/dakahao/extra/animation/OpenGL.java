/*
 * Animation that slides its view down by half the free space below it in its parent, over one
 * second with a bounce, holding the end position. Android calls initialize, which measures that
 * space, before applyTransformation.
 */
package com.briterel.dakahao.extra.animation;

import android.graphics.Camera;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;

public class OpenGL extends Animation {

    private Camera mCamera;
    private int mCenterWidth;
    private int mCenterHeight;
    private int mParentHeight;
    private static float mRotateY = 0f;

    public OpenGL() {
        mCamera = new Camera();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(1000);// 设置动画执行时间
        setFillAfter(true);// 设置动画结束后的状态是保持住的
        setInterpolator(new BounceInterpolator());// 设置动画的插值器

        mCenterWidth = width / 2;
        mCenterHeight = height / 2;
        // Example: a parent of 1000 and a view of 200 give 800. applyTransformation halves this
        // with integer division, so the view ends 400 pixels lower; 801 also gives 400.
        mParentHeight = parentHeight - height;
    }

    public static void setRotateY(float rotateY) {
        mRotateY = rotateY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        /*
         * interpolatedTime: 当前进度 取值从0-1 Transformation 封装了当前变换的矩阵
         */
        t.getMatrix().preTranslate(0, mParentHeight / 2 * interpolatedTime);
    }
}
