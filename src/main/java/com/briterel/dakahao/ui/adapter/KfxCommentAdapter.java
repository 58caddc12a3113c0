/*
 * Binds each InformationplBean to an item_comment row showing avatar, name, comment text, like
 * count and a time-plus-reply-count line. Tapping the row layout opens CommentDetailActivity with
 * the bean's id. Beans are read by position from the list given to the constructor, and no other
 * state is kept between binds.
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
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.ui.activity.CommentDetailActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class KfxCommentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, InformationplBean> {
    private Context context;
    private List<InformationplBean> date;

    public KfxCommentAdapter(Context context, List<InformationplBean> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_comment, null);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InformationplBean bean = date.get(position);
        CommentHolder commentHolder = (CommentHolder) holder;
        // Everything up to the avatar load sits inside the try because the String(byte[], String)
        // constructor declares UnsupportedEncodingException; if it were thrown, the later steps in
        // the block would be skipped for this bind.
        try {
            commentHolder.getmUserName().setText(new String(bean.getUname().getBytes(), "utf-8"));
            commentHolder.getmContent().setText(new String(bean.getConuet().getBytes(), "utf-8"));
            // Prefixing "" makes setText receive a CharSequence, not the int overload that
            // TextView reads as a string resource id.
            commentHolder.getmZanTv().setText(""+bean.getHuipzan());
            // Example: a time of "10:00" and 4 replies gives "10:00—回复（4)".
            commentHolder.getmHfTv().setText(bean.getTime() + "—回复（" + bean.getHuihf() + ")");
            if (bean.getTupload().startsWith("w")){
                Glide.with(context).load("http://" + bean.getTupload()).into(commentHolder.getmUserIcon());
            }else {
                Glide.with(context).load(bean.getTupload()).into(commentHolder.getmUserIcon());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only a getMeberf() of exactly 3 shows the item_comment_v image; both branches set
        // visibility so reused holders are reset.
        if (bean.getMeberf()==3){
            commentHolder.getUserViV().setVisibility(View.VISIBLE);
        }else {
            commentHolder.getUserViV().setVisibility(View.GONE);
        }
        commentHolder.getmRl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_SINGLE_TOP lets an existing CommentDetailActivity at the top of
                // the task receive this intent instead of a new instance being stacked; the "id"
                // extra carries the bean's id.
                context.startActivity(new Intent(context, CommentDetailActivity.class).setFlags
                        (Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", bean.getId()));
            }
        });
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView mUserIcon;
        private TextView mUserName;
        private TextView mZanTv;
        private TextView mContent;
        private TextView mHfTv;
        private TextView mDeleteTv;
        private ImageView UserViV;
        private RelativeLayout mRl;

        public CommentHolder(View view) {
            super(view);
            mUserIcon = view.findViewById(R.id.item_comment_usericon);
            mUserName = view.findViewById(R.id.item_comment_username);
            mZanTv = view.findViewById(R.id.item_comment_zan);
            mContent = view.findViewById(R.id.item_comment_content);
            mHfTv = view.findViewById(R.id.item_comment_time);
            mDeleteTv = view.findViewById(R.id.item_comment_detele);
            UserViV=view.findViewById(R.id.item_comment_v);
            mRl=view.findViewById(R.id.item_comment_rl);

        }

        public RelativeLayout getmRl() {
            return mRl;
        }

        public ImageView getUserViV() {
            return UserViV;
        }

        public ImageView getmUserIcon() {
            return mUserIcon;
        }

        public TextView getmUserName() {
            return mUserName;
        }

        public TextView getmContent() {
            return mContent;
        }

        public TextView getmZanTv() {
            return mZanTv;
        }

        public TextView getmHfTv() {
            return mHfTv;
        }

        public TextView getmDeleteTv() {
            return mDeleteTv;
        }
    }
}
