/*
 * Builds one full-size ImageView page per BeanPicInfo, loading its getUrl address with Glide. Each
 * page is created on demand in instantiateItem and removed in destroyItem. The list is used as
 * given, so its size is the page count.
 */
package com.briterel.dakahao.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.extra.bean.BeanPicInfo;

import java.util.List;

/**
 * Pages of a picture set, one picture each; the caption (getText) is shown by the fragment, not
 * here.
 */
public class NewViewPageAdapter extends PagerAdapter {

    private Activity activity;
    private List<BeanPicInfo> picInfos;

    public NewViewPageAdapter(Activity activity, List<BeanPicInfo> picInfos) {
        this.activity = activity;
        this.picInfos = picInfos;
    }

    @Override
    public int getCount() {
        return picInfos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The ImageView returned by instantiateItem is itself the key, so a page matches only its
        // own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide is bound to the activity, so the load follows the activity's lifecycle; the image
        // is fitted inside the page without cropping.
        Glide.with(activity).load(picInfos.get(position).getUrl()).into(imageView);
        // Each page fills the pager in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView from instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
