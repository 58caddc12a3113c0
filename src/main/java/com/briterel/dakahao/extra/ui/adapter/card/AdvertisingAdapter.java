/*
 * Feeds a ViewPager with advertisement images that can be swiped endlessly in both directions.
 * getCount reports a huge page count whenever the list has items. instantiateItem folds each page
 * position back onto the list with a modulo, inflates an image page and wires a tap that opens the
 * ad's URL in a web view screen. Each page's key is its inflated view, which destroyItem removes
 * from the container.
 */
package com.briterel.dakahao.extra.ui.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.ui.activity.redenvelopes.square.OtherWebviewActivity;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingAdapter extends PagerAdapter {
    private List<BeanAdvertising> advertisings = new ArrayList<>();
    private Context context;
    public AdvertisingAdapter(Context context, List<BeanAdvertising> advertisings) {
        this.context = context;
        this.advertisings = advertisings;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem, which divides by the list
        // size, is not reached with no items.
        return advertisings == null || advertisings.isEmpty() ? 0 : Integer.MAX_VALUE;  // 设置成最大，使其可以左右循环滑动
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without a parent and then added to the container by hand, because a
        // PagerAdapter must attach its own page views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic,null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_container);
        ImageView iv = view.findViewById(R.id.iv);
        // The modulo maps any page index onto the list. With three ads, page 7 shows 7 % 3 = 1,
        // the second ad.
        ViewUtils.loadIntoLLUseFitWidth(context,advertisings.get(position % advertisings.size()).getImg(), iv, linearLayout);
        container.addView(view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads with an empty URL are still shown but ignore taps.
                if(!StringUtils.isEmpty(advertisings.get(position % advertisings.size()).getUrl())){
                    Intent intent = new Intent(context, OtherWebviewActivity.class);
                    intent.putExtra("URL",advertisings.get(position % advertisings.size()).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        // Returning the view as the page key lets isViewFromObject compare by identity and lets
        // destroyItem cast the key back to a View.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
