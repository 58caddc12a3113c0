package com.briterel.dakahao.extra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片尺寸: list covers get a 16:9 box the width of their row, and "FitWidth" images are shown the
 * width of their container with the height their own proportions give, so nothing is cropped.
 */
public class ViewUtils {

    /** Space put above each image stacked by loadIntoLLUseFitWidthWithMargin, in dp. */
    private static final int STACK_MARGIN_DP = 8;

    /** view becomes the width of the screen, 16:9. */
    public static void reSizeRelativeLayout(Context context, View view) {
        setSize(view, screenWidth(context), screenWidth(context) * 9 / 16);
    }

    /** child becomes the inner width of its row parent, 16:9. */
    public static void reSizeRelativeLayoutWithParent(Context context, RelativeLayout parent, View child) {
        int width = innerWidth(context, parent);
        setSize(child, width, width * 9 / 16);
    }

    /** child becomes the inner width of its row parent, 16:9. */
    public static void reSizeLinearLayoutWithParent(Context context, LinearLayout parent, View child) {
        int width = innerWidth(context, parent);
        setSize(child, width, width * 9 / 16);
    }

    /** Loads url into imageView the inner width of parent, as high as the image's proportions give. */
    public static void loadIntoUseFitWidth(Context context, String url, ImageView imageView, ViewGroup parent) {
        loadFitting(context, url, imageView, innerWidth(context, parent), false);
    }

    /**
     * Loads url into imageView at the image's own width when it is narrower than container (a small
     * picture is not blown up), else the container's inner width; the height keeps the proportions.
     */
    public static void loadIntoUseFitSelfWidth(Context context, String url, ImageView imageView, RelativeLayout container) {
        loadFitting(context, url, imageView, innerWidth(context, container), true);
    }

    /** As loadIntoUseFitWidth, in a LinearLayout. */
    public static void loadIntoLLUseFitWidth(Context context, String url, ImageView imageView, LinearLayout container) {
        loadFitting(context, url, imageView, innerWidth(context, container), false);
    }

    /**
     * As loadIntoLLUseFitWidth for a row inflated with no parent: its container is not laid out
     * yet, so the width is the screen's less the container's padding.
     */
    public static void loadIntoLLUseFitWidth_(Context context, String path, ImageView imageView, LinearLayout container) {
        int width = screenWidth(context) - container.getPaddingLeft() - container.getPaddingRight();
        loadFitting(context, path, imageView, width, false);
    }

    /** As loadIntoLLUseFitWidth for images stacked in container, with space above each. */
    public static void loadIntoLLUseFitWidthWithMargin(Context context, String url, ImageView imageView, LinearLayout container) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin =
                    (int) (STACK_MARGIN_DP * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(params);
        }
        loadFitting(context, url, imageView, innerWidth(context, container), false);
    }

    /**
     * Sizes imageView for the image file at path (read for its size only; the caller loads it) to the
     * inner width of container, as high as the image's proportions give.
     */
    public static void loadFileIntoUseFitWidth(Context context, String path, ImageView imageView, LinearLayout container) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            int width = innerWidth(context, container);
            setSize(imageView, width, width * options.outHeight / options.outWidth);
        }
    }

    private static void loadFitting(Context context, String url, final ImageView imageView, final int maxWidth,
                                    final boolean keepSmaller) {
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null && resource.getWidth() > 0) {
                    int width = keepSmaller ? Math.min(maxWidth, resource.getWidth()) : maxWidth;
                    setSize(imageView, width, width * resource.getHeight() / resource.getWidth());
                }
                super.setResource(resource);
            }
        });
    }

    /** The width inside view's padding: its own once laid out, else the screen's. */
    private static int innerWidth(Context context, View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : screenWidth(context);
        return Math.max(0, width - view.getPaddingLeft() - view.getPaddingRight());
    }

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
