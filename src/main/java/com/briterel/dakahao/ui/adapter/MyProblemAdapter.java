/*
 * Lists the user's own questions, one item_myproblem_response row per
 * AllMyProblemBean.DataBean.ListBean in date. Each row shows title, counts, autograph text and a
 * review-status label. onBindViewHolder fills a ResponseHolder and picks the label and the tap
 * target from getIfpro. A question under review opens PubProblemSuccessActivity with its text and
 * up to three image entries. An approved one opens ProblemDetailActivity by id, and a tap on any
 * other status does nothing.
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
import com.briterel.dakahao.bean.AllMyProblemBean;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;
import com.briterel.dakahao.ui.activity.PubProblemSuccessActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MyProblemAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, AllMyProblemBean.DataBean.ListBean> {

    private Context context;
    /**
     * Holds the list reference passed to the constructor; rows are read from it by index.
     */
    private List<AllMyProblemBean.DataBean.ListBean> date;


    public MyProblemAdapter(Context context, List<AllMyProblemBean.DataBean.ListBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_myproblem_response, null);
        ResponseHolder holder = new ResponseHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both locals are final because the click listener reads the bean's fields and the
        // holder's displayed text.
        final AllMyProblemBean.DataBean.ListBean bean = date.get(position);
        final ResponseHolder responseHolder = (ResponseHolder) holder;
        try {
            responseHolder.getmTitle().setText(new String(bean.getTitle().getBytes(), "utf-8"));
            // Builds the counts line from the attention and read counts; 5 and 120 give
            // "5赞·120阅读".
            responseHolder.getmCount().setText(bean.getAttention_count() + "赞·" + bean.getProblem_read() + "阅读");
            // The title and autograph are re-encoded with the platform default charset and decoded
            // as UTF-8. A null value throws NullPointerException, which the catch does not handle.
            responseHolder.getmResponse().setText(new String(bean.getAutograph().getBytes(), "utf-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // ifpro 0 shows "审核中", 1 hides the label, and 3 shows "审核未通过". Other values leave the
        // label's text and visibility as they already were.
        if (bean.getIfpro() == 0) {//审核中
            responseHolder.getmStatus().setText("审核中");
            responseHolder.getmStatus().setVisibility(View.VISIBLE);

        } else if (bean.getIfpro() == 1) {//审核通过
            responseHolder.getmStatus().setVisibility(View.GONE);

        } else if (bean.getIfpro() == 3) {//审核不通过
            responseHolder.getmStatus().setText("审核未通过");
            responseHolder.getmStatus().setVisibility(View.VISIBLE);

        }

        responseHolder.getmLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIfpro() == 0) {//审核中时点击进入发布成功页
                    Intent intent = new Intent(context, PubProblemSuccessActivity.class);
                    // Title and content are read back from the views, so the next screen gets the
                    // decoded text exactly as shown.
                    intent.putExtra("title",responseHolder.getmTitle().getText().toString());
                    intent.putExtra("content",responseHolder.getmResponse().getText().toString());
                    intent.putExtra("id",bean.getProblem_id());
                    intent.putExtra("from",1);

                    // Only lists of size 1 to 3 are copied, into iv1, iv2 and iv3 in order. A list
                    // of two, for example, sets iv1 and iv2. A null list, an empty list, or one
                    // longer than three adds no image extras.
                    if(bean.getIduploadf()!=null && bean.getIduploadf().size()==1){
                        intent.putExtra("iv1",bean.getIduploadf().get(0));

                    }else if(bean.getIduploadf()!=null && bean.getIduploadf().size()==2){
                        intent.putExtra("iv1",bean.getIduploadf().get(0));
                        intent.putExtra("iv2",bean.getIduploadf().get(1));
                    }else if(bean.getIduploadf()!=null && bean.getIduploadf().size()==3){
                        intent.putExtra("iv1",bean.getIduploadf().get(0));
                        intent.putExtra("iv2",bean.getIduploadf().get(1));
                        intent.putExtra("iv3",bean.getIduploadf().get(2));
                    }
                    context.startActivity(intent);
                } else if (bean.getIfpro() == 1){
                    Intent intent = new Intent(context, ProblemDetailActivity.class);
                    intent.putExtra("id",bean.getProblem_id());
                    context.startActivity(intent);
                }


            }
        });

    }

    /**
     * Caches the four text views and the row layout, found once per inflated row.
     */
    class ResponseHolder extends RecyclerView.ViewHolder {

        private TextView mTitle, mCount, mResponse, mStatus;
        private LinearLayout mLl;

        public ResponseHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.item_problem_response_title);
            mCount = (TextView) view.findViewById(R.id.item_problem_response_count);
            mResponse = (TextView) view.findViewById(R.id.item_problem_response_reply);
            mStatus = (TextView) view.findViewById(R.id.item_problem_response_status);
            mLl = (LinearLayout) view.findViewById(R.id.myproblem_item_rl);
        }

        public LinearLayout getmLl() {
            return mLl;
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
