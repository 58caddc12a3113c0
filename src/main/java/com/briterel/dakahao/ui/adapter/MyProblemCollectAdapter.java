/*
 * Lists the user's saved questions, one item_myproblem_collect row per
 * MyProblemCollcetBaen.DataBean.ListBean in date, showing the title and the reply count.
 * onCreateViewHolder caches the row's views in a CollectHolder, and onBindViewHolder fills them
 * for the bean at that position. A tap anywhere on the row opens ProblemDetailActivity with the
 * question's id. No listener is involved, so navigation happens inside the adapter.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.MyProblemCollcetBaen;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MyProblemCollectAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, MyProblemCollcetBaen.DataBean.ListBean> {

    private Context context;
    /**
     * Holds the list reference passed to the constructor; onBindViewHolder reads it by index, so
     * the position must be within its size.
     */
    private List<MyProblemCollcetBaen.DataBean.ListBean> date;



    public MyProblemCollectAdapter(Context context, List<MyProblemCollcetBaen.DataBean.ListBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_myproblem_collect, null);
        CollectHolder holder = new CollectHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener captures this row's bean.
        final MyProblemCollcetBaen.DataBean.ListBean bean = date.get(position);
        CollectHolder collectHolder = (CollectHolder) holder;
        try {
            // The title is encoded with the platform default charset and decoded as UTF-8. A null
            // title throws NullPointerException, which the catch does not handle.
            collectHolder.getmTitle().setText(new String(bean.getTitle().getBytes(), "utf-8"));
            // Appends a fixed suffix to the count, so 3 shows as "3条回复". Because it sits in the
            // same try, a failed title decode leaves this view unset.
            collectHolder.getmCount().setText(bean.getAnswer_count()+"条回复");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        collectHolder.getmLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the question id travels in the "id" extra; the detail screen is started
                // from the adapter's context.
                Intent intent = new Intent(context, ProblemDetailActivity.class);
                intent.putExtra("id",bean.getProblem_id());
                context.startActivity(intent);

            }
        });


    }

    /**
     * Caches the title, count and row layout views, found once per inflated row.
     */
    class CollectHolder extends RecyclerView.ViewHolder {

        private TextView mTitle, mCount;
        private LinearLayout mLl;

        public CollectHolder(View view) {
            super(view);

            mTitle = (TextView) view.findViewById(R.id.item_problem_collect_title);
            mCount = (TextView) view.findViewById(R.id.item_problem_collect_count);
            mLl = (LinearLayout) view.findViewById(R.id.myproblem_collect_item_rl);
        }

        public LinearLayout getmLl() {
            return mLl;
        }

        public TextView getmCount() {
            return mCount;
        }


        public TextView getmTitle() {
            return mTitle;
        }

    }
}
