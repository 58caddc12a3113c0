/*
 * Stand-in for the ImageSelector library (com.donkingliang.imageselector), not served: starts
 * ImageSelectorActivity, a picker of the device's images (from MediaStore, with a camera row), whose
 * result Intent holds the chosen file paths as the ArrayList<String> extra "select_result".
 * Cropping and the large preview are not offered: the chosen file is returned as it is.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public final class ImageSelector {
    /** The result extra: ArrayList<String> of file paths. */
    public static final String SELECT_RESULT = "select_result";

    private ImageSelector() {
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static final class ImageSelectorBuilder {
        private boolean single;
        private int maxSelectCount;
        private ArrayList<String> selected;

        private ImageSelectorBuilder() {
        }

        /** The camera row is always offered: every caller asks for it. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            return this;
        }

        /** A tap on an image returns it at once. */
        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public ImageSelectorBuilder setViewImage(boolean viewImage) {
            return this;
        }

        /** Paths shown as chosen when the picker opens. */
        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /** 0 or less: no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_SINGLE, single)
                    .putExtra(ImageSelectorActivity.EXTRA_MAX_SELECT_COUNT, maxSelectCount)
                    .putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
