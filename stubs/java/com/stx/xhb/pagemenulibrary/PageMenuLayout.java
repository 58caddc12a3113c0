/*
 * Stand-in for the PageMenuLayout library (com.stx.xhb.pagemenulibrary), not served: a ViewPager
 * of pages of 2 rows by 5 columns of items, each made by the holder creator. Without an exact
 * height it is as tall as its tallest page.
 */
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class PageMenuLayout<T> extends FrameLayout {
    /**
     * Fixed at 2 rows by 5 columns, while the library lets the caller choose the row and column
     * counts.
     */
    private static final int ROWS = 2;
    private static final int COLUMNS = 5;

    private final ViewPager viewPager;
    private final List<T> datas = new ArrayList<>();
    private PageMenuViewHolderCreator creator;

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    // The first pass makes the pages; their tallest then gives the height.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    int height = 0;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        height = Math.max(height, child.getMeasuredHeight());
                    }
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows datas from the first page. */
    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.creator = creator;
        viewPager.setAdapter(new PagesAdapter());
    }

    public int getPageCount() {
        return (datas.size() + ROWS * COLUMNS - 1) / (ROWS * COLUMNS);
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            RecyclerView grid = new RecyclerView(container.getContext());
            grid.setLayoutManager(new GridLayoutManager(container.getContext(), COLUMNS));
            int from = page * ROWS * COLUMNS;
            grid.setAdapter(new ItemsAdapter(from, Math.min(from + ROWS * COLUMNS, datas.size())));
            container.addView(grid, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** The items from..to of datas. */
    private class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int from;
        private final int to;

        ItemsAdapter(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public int getItemCount() {
            return to - from;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return creator.createHolder(itemView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AbstractHolder<T>) holder).bindView(holder, datas.get(from + position), from + position);
        }
    }
}
