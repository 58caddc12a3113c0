/*
 * Builds one full-size ImageView page per image address, loading it with Glide and scaling it to
 * fit. Pages are made in instantiateItem and taken out in destroyItem. The view itself serves as
 * the page key. Taps go to the activity only when it listens for clicks.
 */
package com.briterel.dakahao.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen pages of the image browser, one image address each. A tap on an image goes to the
 * activity when it is a View.OnClickListener (ImageBrowseActivity saves the shown image).
 */
public class ViewPageAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> images;

    public ViewPageAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page belongs to the object only when it is that very ImageView.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(images.get(position)).into(imageView);
        // When the activity does not implement View.OnClickListener, the image gets no click
        // handler and taps do nothing.
        if (activity instanceof View.OnClickListener) {
            imageView.setOnClickListener((View.OnClickListener) activity);
        }
        // Adding with MATCH_PARENT for both sizes makes the image take the whole page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same ImageView that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
