/*
 * Binds reply comments into the item_comment row: user name, avatar, a badge, like count, time,
 * and a content line that may end in a blue, clickable @mention of the user being replied to. Taps
 * on the name, avatar or mention go through goToUserSpace. Taps on the content text or the time
 * line pass the comment's author and text to the CommentInter callback. Taps on the like count
 * pass the row position and comment id to that callback. The constructor's list is both the base
 * mList and date, so base mutators change what gets bound here.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.InformationplBean;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class CommentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,InformationplBean> {
    private Context context;
    /**
     * Same list object the base class holds as mList; onBindViewHolder reads rows from here.
     */
    private List<InformationplBean> date ;
    private CommentInter inter;
    public CommentAdapter(Context context,List<InformationplBean> listbean,CommentInter inter) {
        super(context,listbean);
        this.context = context;
        this.date = listbean;
        this.inter=inter;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_comment, null);
        CommentHolder commentHolder = new CommentHolder(view);
        return commentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder,  int position) {
        final InformationplBean bean =date.get(position);
        CommentHolder commentHolder = (CommentHolder) viewholder;
        // The badge shows only when getMeberf() is 3; the else branch hides it again because
        // holders are reused for other rows.
        if(bean.getMeberf() == 3){
            commentHolder.getmVIv().setVisibility(View.VISIBLE);
        }else{
            commentHolder.getmVIv().setVisibility(View.GONE);
        }
        // The UTF-8 decode calls declare UnsupportedEncodingException; if one were thrown, every
        // later step in this block would be skipped, including the avatar load and the name and
        // avatar listeners.
        try{
            commentHolder.getmUserName().setText(new String(bean.getUname().getBytes(),"utf-8"));
            // The trailing placeholder space separates the comment from the mention and is counted
            // in start below.
            SpannableString spannableString = new SpannableString(new String(bean.getConuet().getBytes(),"utf-8")+"　");//占位用的空格
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
            // When getBuid() is -1 nothing is appended, and the line is only the comment plus the
            // placeholder space.
            if (bean.getBuid() != -1) {
                String at = "@" + bean.getHuir() + ":";
                stringBuilder.append(at);
                int Buid = bean.getBuid();
                // Worked example: content "hi" plus the space gives length 3, and getHuir() "Ann"
                // gives "@Ann:" of length 5, so the span covers offsets 3 to 8: the mention only,
                // not the reply text appended after it.
                int start = spannableString.length();
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        goToUserSpace(bean.getBuid());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Only the colour is set; super.updateDrawState is not called, so
                        // ClickableSpan's default underline is not drawn.
                        ds.setColor(Color.BLUE);
                    }
                }, start, start + at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(" " + bean.getBcet());
            }
            commentHolder.getmContent().setText(stringBuilder, TextView.BufferType.SPANNABLE);
            commentHolder.getmContent().setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
            commentHolder.getmZanTv().setText(""+bean.getHuipzan()+"");
            commentHolder.getmHfTv().setText(bean.getTime()+"—回复");
            if (bean.getTupload().startsWith("w")) {
                Glide.with(context).load("http://"+bean.getTupload()).into(commentHolder.getmUserIcon());
            } else {
                Glide.with(context).load(bean.getTupload()).into(commentHolder.getmUserIcon());
            }
            commentHolder.getmUserName().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToUserSpace(bean.getUserid());
                }
            });
            commentHolder.getmUserIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToUserSpace(bean.getUserid());
                }
            });
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        commentHolder.getmContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LinkMovementMethod leaves a selection on the tapped mention; such a tap belongs to the span.
                TextView content = (TextView) view;
                if (content.getSelectionStart() != -1 || content.getSelectionEnd() != -1) {
                    return;
                }
                // Passes the raw name and comment text, not the re-decoded strings shown in the
                // row.
                inter.setUserName(bean.getUname(),bean.getUserid(),bean.getConuet());
            }
        });

        commentHolder.getmHfTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter.setUserName(bean.getUname(),bean.getUserid(),bean.getConuet());
            }
        });

        commentHolder.getmZanTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured from the most recent bind of this holder, so the callback
                // gets that index even if items have shifted since.
                inter.clickZan(position,bean.getId());
            }
        });
    }
    /**
     * Opens UserSpaceActivity with the given id, except when the id equals the int stored under
     * "userid" (read as -1 if absent); in that case a toast message is shown instead.
     */
    private void goToUserSpace(int id){
        if(SharedPreferencesUtil.getInstance().getInt("userid", -1) == id){
            ToastUtils.getInstance().showToast(context.getApplicationContext(), "查看自己的信息请前往'我的'");
        }else{
            context.startActivity(new Intent(context, UserSpaceActivity.class).putExtra("id", id));
        }
    }



    /**
     * Host callbacks: setUserName receives the comment author's name, the author's id and the
     * comment text; clickZan receives the adapter position and the comment id.
     */
    public interface CommentInter{
        void setUserName(String uname,int uid,String conuet);
        void clickZan(int position,int huiId);
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets values on them.
     */
    class CommentHolder extends RecyclerView.ViewHolder{
        private ImageView mUserIcon; //头像
        private ImageView mVIv;//v标签
        private TextView mUserName;//用户名
        private TextView mZanTv;//赞
        private TextView mContent;//评论内容
        private TextView mHfTv;//时间和回复
        private TextView mDeleteTv;//删除

        public CommentHolder(View itemView) {
            super(itemView);
            mUserIcon = (ImageView) itemView.findViewById(R.id.item_comment_usericon);
            mUserName = (TextView) itemView.findViewById(R.id.item_comment_username);
            mZanTv = (TextView) itemView.findViewById(R.id.item_comment_zan);
            mContent = (TextView) itemView.findViewById(R.id.item_comment_content);
            mHfTv = (TextView) itemView.findViewById(R.id.item_comment_time);
            mDeleteTv = (TextView) itemView.findViewById(R.id.item_comment_detele);
            mVIv = (ImageView) itemView.findViewById(R.id.item_comment_v);
        }

        public ImageView getmVIv() {
            return mVIv;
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
