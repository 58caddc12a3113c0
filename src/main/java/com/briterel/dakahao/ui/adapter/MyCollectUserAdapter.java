/*
 * Shows the saved-users list, one item_mycollect_user row per MyCollectUserBean.DataBean in date,
 * each with name, avatar and a follow button. onCreateViewHolder builds a MyCollectUserHolder that
 * caches the row's views, and onBindViewHolder fills them from the bean at that position. Tapping
 * the row opens UserSpaceActivity with the user's id. Tapping the follow button only hands the
 * position and bean to the listener set through setListener. The button's look comes from
 * getUser_info at bind time, so a follow change shows only after that row is bound again.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.MyCollectUserBean;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 我收藏的用户
 */
public class MyCollectUserAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, MyCollectUserBean.DataBean> {

    private Context context;
    /**
     * Holds the list reference passed to the constructor; onBindViewHolder reads rows from it by
     * index, so every bound position must be within its size.
     */
    private List<MyCollectUserBean.DataBean> date;

    public void setListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; while it is null, taps on the follow button do nothing.
     */
    private OnItemButtonClickListener listener;


    public MyCollectUserAdapter(Context context, List<MyCollectUserBean.DataBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the root layout params from
        // the XML to this row.
        View view = View.inflate(context, R.layout.item_mycollect_user, null);
        MyCollectUserHolder holder = new MyCollectUserHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so both click listeners below capture this row's bean as it was at bind
        // time.
        final MyCollectUserBean.DataBean bean = date.get(position);

        MyCollectUserHolder myCollectUserHolder = (MyCollectUserHolder) holder;
        try {
            // The name is encoded with the platform default charset and then decoded as UTF-8. The
            // charset is named by a string, so the compiler requires the catch. A null name throws
            // NullPointerException, which that catch does not handle. If the decode throws, the
            // avatar load on the next line is skipped.
            myCollectUserHolder.getmUserNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
            Glide.with(context).load(bean.getTupload()).into(myCollectUserHolder.getmUserIconIv());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        myCollectUserHolder.getmRl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserSpaceActivity.class).putExtra("id", bean.getUser_id());
                context.startActivity(intent);
            }
        });

        // A user_info of 1 shows the followed label and background. Any other value, 0 included,
        // shows the follow label. Both branches set text and background, so a recycled holder
        // never keeps the previous row's button state.
        if (bean.getUser_info() == 1) {
            myCollectUserHolder.tv_follow.setText("已关注");
            myCollectUserHolder.tv_follow.setBackgroundResource(R.drawable.mycollect_user_itemback);
        } else {
            myCollectUserHolder.tv_follow.setText("关注");
            myCollectUserHolder.tv_follow.setBackgroundResource(R.drawable.my_loginbtn_back);
        }
        myCollectUserHolder.getTv_follow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the position captured at this bind together with the bean,
                    // so it can act on the row without looking it up again.
                    listener.dealFollow(position, bean);
                }
            }
        });


    }

    /**
     * Finds the four child views once per inflated row, so binding does not repeat findViewById.
     */
    class MyCollectUserHolder extends RecyclerView.ViewHolder {

        private TextView mUserNameTv;
        private ImageView mUserIconIv;
        private RelativeLayout mRl;
        private TextView tv_follow;

        public MyCollectUserHolder(View view) {
            super(view);
            mUserNameTv = (TextView) view.findViewById(R.id.item_collectuser_name);
            mUserIconIv = (ImageView) view.findViewById(R.id.item_collectuser_icon);
            mRl = (RelativeLayout) view.findViewById(R.id.item_collectuser_rl);
            tv_follow = (TextView) view.findViewById(R.id.tv_follow);


        }

        public RelativeLayout getmRl() {
            return mRl;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public TextView getTv_follow() {
            return tv_follow;
        }
    }

    /**
     * Callback for the follow button; i is the adapter position the row had when it was bound.
     */
    public interface OnItemButtonClickListener {
        void dealFollow(int i, MyCollectUserBean.DataBean bean);
    }
}
