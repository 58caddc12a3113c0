package com.briterel.dakahao.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briterel.dakahao.ui.view.ImageBrowseView;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the images of the browse screen (the intent's "images" and start "position"), the page
 * now shown, and saves the shown image to the pictures folder.
 */
public class ImageBrowsePresenter {

    private ImageBrowseView view;
    private List<String> images = new ArrayList<>();
    private int position;

    public ImageBrowsePresenter(ImageBrowseView view) {
        this.view = view;
    }

    /**
     * Reads the images and the start position from the screen's intent and hands them to it.
     */
    public void loadImage() {
        Intent intent = view.getDataIntent();
        List<String> list = intent.getStringArrayListExtra("images");
        if (list != null) {
            images = list;
        }
        position = intent.getIntExtra("position", 0);
        view.setImageBrowse(images, position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Fetches the shown image and writes it as a JPEG into the pictures folder; the gallery is told
     * of the new file.
     */
    public void saveImage() {
        if (position < 0 || position >= images.size()) {
            return;
        }
        final Context context = view.getMyContext();
        Glide.with(context).asBitmap().load(images.get(position)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File file = UtilImags.getInstance().saveBitmapFile(resource,
                        UtilImags.SHOWFILEURL(context) + System.currentTimeMillis() + ".jpg", 100);
                if (file == null) {
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "保存失败");
                    return;
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtils.getInstance().showToast(context.getApplicationContext(), "图片已保存到" + file.getParent());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.getInstance().showToast(context.getApplicationContext(), "保存失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
