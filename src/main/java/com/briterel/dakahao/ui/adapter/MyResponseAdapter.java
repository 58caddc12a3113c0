/*
 * Binds the current user's answers into a RecyclerView list; each row shows the question title,
 * the answer text, a like-and-read count line and a review-status label. The adapter keeps the
 * caller's list reference and reads rows from it by position, so later changes to that list appear
 * on the next bind.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.MyResponseBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

//我的回答
public class MyResponseAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, MyResponseBean.DataBean.ListBean> {
    private Context context;
    private List<MyResponseBean.DataBean.ListBean> date;

    public MyResponseAdapter(Context context, List<MyResponseBean.DataBean.ListBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row root's layout_* attributes are not applied
        // from a parent; ResponseHolder then looks up the four text views once per row view.
        View view = View.inflate(context, R.layout.item_myproblem_response, null);
        return new ResponseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final MyResponseBean.DataBean.ListBean bean = date.get(i);
        ResponseHolder holder = (ResponseHolder) viewHolder;
        // Re-decoding the default-charset bytes as "utf-8" uses a String constructor that throws
        // the checked UnsupportedEncodingException, which is why these lines sit in a try block.
        try {
            holder.getmTitle().setText(new String(bean.getTitle().getBytes(), "utf-8"));
            // For example, 5 likes and 120 reads give "5赞·120阅读".
            holder.getmCount().setText(bean.getAnswer_like_count() + "赞·" + bean.getAnswer_read() + "阅读");
            holder.getmResponse().setText(new String(bean.getAnswer_content().getBytes(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Status 0 shows the pending label, 1 hides the label and 3 shows the rejected label; any
        // other value changes nothing, so a recycled row keeps the label state from its earlier
        // bind.
        if (bean.getIfpro() == 0) {
            holder.getmStatus().setText("审核中");
            holder.getmStatus().setVisibility(View.VISIBLE);
        } else if (bean.getIfpro() == 1) {/*通过*/
            holder.getmStatus().setVisibility(View.GONE);
        } else if (bean.getIfpro() == 3) {/*没通过*/
            holder.getmStatus().setText("审核未通过");
            holder.getmStatus().setVisibility(View.VISIBLE);
        }
        holder.getmTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Caches one row's four text views so onBindViewHolder does no view lookups.
     */
    class ResponseHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mCount;
        private TextView mResponse;
        private TextView mStatus;

        public ResponseHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_problem_response_title);
            mCount = view.findViewById(R.id.item_problem_response_count);
            mResponse = view.findViewById(R.id.item_problem_response_reply);
            mStatus = view.findViewById(R.id.item_problem_response_status);
        }

        public TextView getmResponse() {
            return mResponse;
        }

        public TextView getmStatus() {
            return mStatus;
        }

        public TextView getmCount() {
            return mCount;
        }

        public TextView getmTitle() {
            return mTitle;
        }

    }
}
