/*
 * A RecyclerView adapter that lists search results as one title per row. Tapping a title opens
 * ProblemDetailActivity with that result's id and FLAG_ACTIVITY_SINGLE_TOP. The third constructor
 * argument is not stored or read anywhere.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeSearchBean;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeSearchAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, HomeSearchBean.DataBean> {
    private Context context;
    private List<HomeSearchBean.DataBean> date;

    /**
     * The String argument is accepted but not used.
     */
    public HomeSearchAdapter(Context context, List<HomeSearchBean.DataBean> list,String string) {
        super(context, list);
        this.context = context;
        this.date = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root does not apply the row root's layout_ attributes.
        View view = View.inflate(context, R.layout.item_home_search, null);
        return new HomeSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured by the click listener, so each tap uses the id of the item bound here.
        HomeSearchBean.DataBean bean = date.get(position);
        HomeSearchHolder holder1 = (HomeSearchHolder) holder;
        try {
            // Re-decodes the title's bytes as UTF-8, which leaves the text the same on Android; a
            // null title throws NullPointerException, which this catch does not handle.
            holder1.getmTitle().setText(new String(bean.getTitle().getBytes(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the title text is clickable, not the whole row.
        holder1.getmTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ProblemDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("id", bean.getId()));
            }
        });
    }

    /**
     * Finds the title view once per inflated row.
     */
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
}
