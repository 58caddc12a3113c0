/*
 * Shows the comments on an answer in a RecyclerView with a single row layout, loading each avatar
 * with Glide. Tapping the reply text, the like count or the comment body opens the comment detail
 * screen with the comment id and content. Tapping the avatar opens the author's user space, unless
 * the stored user id matches the author's.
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
import com.briterel.dakahao.bean.ProblemPlBean;
import com.briterel.dakahao.ui.activity.ProblemCommentDetailActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Has no view-type logic, so every position uses CommentHolder.
 */
public class ProblemResponseCommentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,ProblemPlBean.DataBean> {


    private Context context;
    /**
     * This is the same list handed to the base class; binds read rows from it by position.
     */
    private List<ProblemPlBean.DataBean> date;


    public ProblemResponseCommentAdapter(Context context, List<ProblemPlBean.DataBean> date) {
        super(context, date);
        this.context=context;
        this.date=date;

    }

    /**
     * Every view type gets the comment layout. Inflating with no parent leaves the layout
     * parameters to the RecyclerView's layout manager.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= View.inflate(context, R.layout.item_comment,null);
        CommentHolder holder1=new CommentHolder(view);
        return holder1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ProblemPlBean.DataBean bean=date.get(position);
        CommentHolder holder1=(CommentHolder)holder;
        try {
            // Re-decoding through the default charset and then UTF-8 is what forces the try block,
            // since that String constructor declares UnsupportedEncodingException.
            holder1.getmUserName().setText(new String(bean.getUname().getBytes(),"utf-8"));
            holder1.getmContent().setText(new String(bean.getContent().getBytes(),"utf-8"));
            holder1.getmZanTv().setText(bean.getComment_like_count()+"");
            // Builds the time and reply label: for example, time "10:20" with 3 replies gives
            // "10:20—回复（3)".
            holder1.getmHfTv().setText(bean.getTime()+"—回复（"+bean.getReply_count()+")");
            Glide.with(context)
                    .load(bean.getTupload())
                    .into(holder1.getmUserIcon());
            holder1.getmHfTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment id is a string parsed at tap time, so it must hold a decimal
                    // int. Otherwise Integer.parseInt throws NumberFormatException when the row is
                    // tapped.
                    context.startActivity(new Intent(context,ProblemCommentDetailActivity.class).putExtra("id",Integer.parseInt(bean.getComment_id())).putExtra("content",bean.getContent()));
                }
            });
            holder1.getmZanTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,ProblemCommentDetailActivity.class).putExtra("id",Integer.parseInt(bean.getComment_id())).putExtra("content",bean.getContent()));
                }
            });
            holder1.getmContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,ProblemCommentDetailActivity.class).putExtra("id",Integer.parseInt(bean.getComment_id())).putExtra("content",bean.getContent()));

                }
            });
            holder1.getmUserIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An absent stored id reads as -1, so the toast appears only when the bean's
                    // user id equals the saved one.
                    if (SharedPreferencesUtil.getInstance().getInt("userid",-1)==(bean.getUser_id())){
                        ToastUtils.getInstance().showToast(context.getApplicationContext(),"查看自己的信息请前往'我的'");

                    }else{
                        context.startActivity(new Intent(context, UserSpaceActivity.class).putExtra("id",bean.getUser_id()));

                    }

                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the badge state is set even if the text binding above
        // throws. Meberf 3 shows the badge and any other value hides it, which also clears a
        // recycled row.
        if (bean.getMeberf()==3){

            holder1.getUserViV().setVisibility(View.VISIBLE);

        }else{

            holder1.getUserViV().setVisibility(View.GONE);
        }


    }



    /**
     * Looks up the row's views once. The delete text and the outer layout are found here but are
     * not bound by this adapter.
     */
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
            mUserIcon=view.findViewById(R.id.item_comment_usericon);
            mUserName=view.findViewById(R.id.item_comment_username);
            mZanTv=view.findViewById(R.id.item_comment_zan);
            mContent=view.findViewById(R.id.item_comment_content);
            mHfTv=view.findViewById(R.id.item_comment_time);
            mDeleteTv=view.findViewById(R.id.item_comment_detele);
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
