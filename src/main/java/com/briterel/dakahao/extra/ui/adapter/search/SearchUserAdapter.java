/*
 * Shows user search results in a single row layout with the user's name, avatar and a follow
 * button. onBindViewHolder sets the button text and background from follow_info. A follow tap is
 * passed to the listener set through setListener, and it does nothing while no listener has been
 * set. A tap on the row opens UserSpaceActivity with the user's id.
 */
package com.briterel.dakahao.extra.ui.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.search.BeanSearchUser;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SearchUserAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanSearchUser.SearchUserItem> {
    private Context context;
    private List<BeanSearchUser.SearchUserItem> data;
    private OnItemClickListener listener;

    /**
     * Can be called at any time, because the click handlers read the field only when they are
     * tapped.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SearchUserAdapter(Context context, List<BeanSearchUser.SearchUserItem> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All users share one layout, so viewType is ignored.
        View view = View.inflate(context, R.layout.item_mykafen_user, null);
        UserHolder holder = new UserHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BeanSearchUser.SearchUserItem bean = data.get(position);
        UserHolder userHolder = (UserHolder) holder;
        try {
            // The name is encoded with the platform default charset and decoded again as UTF-8
            // before HTML parsing. The checked exception from the charset name forces the try
            // block. If it were thrown, the avatar load after it would also be skipped.
            userHolder.getmUserNameTv().setText(Html.fromHtml(new String(bean.getUname().getBytes(),"utf-8")));
            Glide.with(context).load(bean.getTupload()).into(userHolder.getmUserIconIv());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only a follow_info of 1 gives the followed text and background; every other value shows
        // the plain follow state.
        if (bean.getFollow_info() == 1) {
            userHolder.tv_follow.setText("已关注");
            userHolder.tv_follow.setBackgroundResource(R.drawable.mycollect_user_itemback);
        } else {
            userHolder.tv_follow.setText("关注");
            userHolder.tv_follow.setBackgroundResource(R.drawable.my_loginbtn_back);
        }
        // The follow tap hands off to the listener, which decides what to do; the adapter does not
        // change the button itself.
        userHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.dealFollow(position, bean);
                }
            }
        });
        userHolder.getmRl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's profile with the user id in the "id" extra.
                context.startActivity(new Intent(context, UserSpaceActivity.class).putExtra("id",bean.getId()));
            }
        });
    }

    /**
     * Implemented by the host to act on a follow tap for the item at the given position.
     */
    public interface OnItemClickListener {
        void dealFollow(int position, BeanSearchUser.SearchUserItem item);
    }

    /**
     * Caches the row's views, which the binding reads mostly through these getters, with tv_follow
     * accessed directly.
     */
    class UserHolder extends RecyclerView.ViewHolder {
        private TextView mUserNameTv;
        private ImageView mUserIconIv;
        private RelativeLayout mRl;
        private TextView tv_follow;

        public UserHolder(View view) {
            super(view);
            mUserNameTv = (TextView) view.findViewById(R.id.item_collectuser_name);
            mUserIconIv = (ImageView) view.findViewById(R.id.item_collectuser_icon);
            mRl = (RelativeLayout) view.findViewById(R.id.item_collectuser_rl);
            tv_follow = view.findViewById(R.id.tv_follow);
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
}
