/*
 * Lists users from MyKafenUserBean.DataBean, one item_mykafen_user row each, with name, avatar and
 * a follow button. onCreateViewHolder builds a MyCollectUserHolder that caches the row's views,
 * and onBindViewHolder fills them from the bean at that position in date. Tapping the row opens
 * UserSpaceActivity with the user's id. The follow button only forwards the position and bean to
 * the OnItemClickListener set through setListener. The adapter never changes the bean, so the
 * button changes only after the caller updates the data and the row is bound again.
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
import com.briterel.dakahao.bean.MyKafenUserBean;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 我卡粉的用户
 */
public class MyKafenUserAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, MyKafenUserBean.DataBean> {

    private Context context;
    private List<MyKafenUserBean.DataBean> date;
    /**
     * Optional; while it is null, taps on the follow button do nothing.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MyKafenUserAdapter(Context context, List<MyKafenUserBean.DataBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params from the XML are not
        // applied by the inflater.
        View view = View.inflate(context, R.layout.item_mykafen_user, null);
        MyCollectUserHolder holder = new MyCollectUserHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so both click listeners capture this row's bean and position as they were
        // at bind time.
        final MyKafenUserBean.DataBean bean = date.get(position);
        MyCollectUserHolder myCollectUserHolder = (MyCollectUserHolder) holder;

        try {
            // The name is encoded with the platform default charset and decoded back as UTF-8. The
            // compiler requires the catch for the named charset. A null name throws
            // NullPointerException, which is not caught. A failed decode also skips the avatar
            // load that follows.
            myCollectUserHolder.getmUserNameTv().setText(new String(bean.getUname().getBytes(), "utf-8"));
            Glide.with(context).load(bean.getTupload()).into(myCollectUserHolder.getmUserIconIv());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only a user_info of 1 counts as followed, and every other value shows the follow label.
        // Text and background are set in both branches, so recycled rows never carry over the
        // previous state.
        if (bean.getUser_info() == 1) {
            myCollectUserHolder.tv_follow.setText("已关注");
            myCollectUserHolder.tv_follow.setBackgroundResource(R.drawable.mycollect_user_itemback);
        } else {
            myCollectUserHolder.tv_follow.setText("关注");
            myCollectUserHolder.tv_follow.setBackgroundResource(R.drawable.my_loginbtn_back);
        }
        myCollectUserHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Forwards the bind-time position and the bean, leaving the follow request and
                    // any refresh to the listener.
                    listener.dealFollow(position, bean);
                }
            }
        });

        myCollectUserHolder.getmRl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's id goes under the "id" extra; the activity starts from the adapter's
                // context.
                Intent intent = new Intent(context, UserSpaceActivity.class).putExtra("id", bean.getUser_id());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Finds the four child views once per inflated row.
     */
    class MyCollectUserHolder extends RecyclerView.ViewHolder {

        private TextView mUserNameTv, tv_follow;
        private ImageView mUserIconIv;
        private RelativeLayout mRl;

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
     * Callback for the follow button; i is the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void dealFollow(int i, MyKafenUserBean.DataBean bean);
    }
}
