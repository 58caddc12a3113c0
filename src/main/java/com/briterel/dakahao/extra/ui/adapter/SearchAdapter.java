/*
 * Lists search results as single tappable titles. Each title is rendered from HTML. A tap passes
 * the raw title string to an optional OnClickListener, which can be set at any time after
 * construction.
 */
package com.briterel.dakahao.extra.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.BeanSearchItem;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanSearchItem> {
    private Context context;
    /**
     * The same list reference that is passed to the base adapter; row titles are read from it by
     * position.
     */
    private List<BeanSearchItem> items = new ArrayList<>();
    private OnClickListener onClickListener;

    public SearchAdapter(Context context, List<BeanSearchItem> items) {
        super(context, items);
        this.context = context;
        this.items = items;
    }

    /**
     * May be set or replaced after construction; taps with no listener set do nothing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_search, null);
        return new HomeSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title is rendered as HTML for display, but the click callback receives the raw
        // string, markup included.
        final String title = items.get(position).getTitle();
        HomeSearchHolder h = (HomeSearchHolder) holder;
        h.getmTitle().setText(Html.fromHtml(title));
        h.getmTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.click(title);
                }
            }
        });
    }

    class HomeSearchHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public HomeSearchHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.homesearch_item_tv);
        }

        public TextView getmTitle() {
            return mTitle;
        }
    }

    /**
     * Receives the unrendered title string of the tapped row.
     */
    public interface OnClickListener {
        public void click(String text);
    }
}
