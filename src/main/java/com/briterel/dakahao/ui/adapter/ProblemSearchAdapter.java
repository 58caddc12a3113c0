/*
 * Fills a ListView of question search results, reusing recycled rows through a holder kept in the
 * view tag. Each row shows the title and the answer count. A tap opens the question detail screen
 * with the question id.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.ProblemSearchBean;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProblemSearchAdapter extends BaseAdapter {
    private List<ProblemSearchBean.DataBean> date;
    private Context context;
    /**
     * When this is 1, the repair text is hidden in every row; any other value shows it.
     */
    private int from;

    public ProblemSearchAdapter(Context context, List<ProblemSearchBean.DataBean> date,int from) {
        this.context = context;
        this.date = date;
        this.from=from;
    }

    @Override
    public int getCount() {
        return date.size();
    }

    @Override
    public Object getItem(int position) {
        return date.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProblemSearchBean.DataBean dataBean = date.get(position);
        PorblemSearchHolder holder;

        // Only a fresh row is inflated and has its views looked up. A recycled row gets its holder
        // back through getTag, which relies on the setTag call below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_problem_search, null);
            holder = new PorblemSearchHolder();
            holder.mCountTv = convertView.findViewById(R.id.item_search_P_count);
            holder.mTitleTv = convertView.findViewById(R.id.item_search_P_title);
            holder.mRepairTv=convertView.findViewById(R.id.item_search_P_repair_tv);
            holder.mLl=convertView.findViewById(R.id.item_search_P_rl);


            convertView.setTag(holder);
        } else {

            holder = (PorblemSearchHolder) convertView.getTag();
        }

        if (from==1){

            holder.mRepairTv.setVisibility(View.GONE);


        }else {

            holder.mRepairTv.setVisibility(View.VISIBLE);



        }
        // A count of 5 shows as "5回答".
        holder.mCountTv.setText(dataBean.getAnswer_count() + "回答");
        try {
            holder.mTitleTv.setText(new String(dataBean.getTitle().getBytes(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        holder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLAG_ACTIVITY_SINGLE_TOP reuses the detail activity when it is already on top,
                // delivering the new id through onNewIntent instead of stacking another copy. Note
                // that setFlags replaces any flags set earlier.
                context.startActivity(new Intent(context, ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",dataBean.getId()));

            }
        });
        return convertView;


    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay with an item when the list changes.
        return position;
    }

    

    class PorblemSearchHolder {

        private LinearLayout mLl;

        private TextView mCountTv;
        private TextView mTitleTv;
        private TextView mRepairTv;
    }


}
