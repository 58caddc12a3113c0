/*
 * Stand-in for the EasyPopup library (com.zyyoona7.popup), not served: a PopupWindow built in one
 * chain, that can dim the activity behind it while it shows.
 */
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private boolean needReMeasureWH;
    private ColorDrawable dim;
    private ViewGroup dimmedDecor;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    /** Whether a touch outside closes the popup (and the popup takes the focus). */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    /** How dark the dimming is, 0 to 1. */
    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    /** Measures the content again before each show, for content that changes size. */
    public EasyPopup setNeedReMeasureWH(boolean needReMeasureWH) {
        this.needReMeasureWH = needReMeasureWH;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        // The height is always wrap-content here, while the real EasyPopup also takes a height
        // from setHeight.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                undim();
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView != null ? (T) contentView.findViewById(id) : null;
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        if (needReMeasureWH) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        dimBehind(anchor);
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void dimBehind(View anchor) {
        if (!backgroundDimEnable || dimmedDecor != null || !(anchor.getContext() instanceof Activity)) {
            return;
        }
        dimmedDecor = (ViewGroup) ((Activity) anchor.getContext()).getWindow().getDecorView();
        dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, dimmedDecor.getWidth(), dimmedDecor.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        dimmedDecor.getOverlay().add(dim);
    }

    private void undim() {
        if (dimmedDecor != null) {
            dimmedDecor.getOverlay().remove(dim);
            dimmedDecor = null;
        }
    }
}
