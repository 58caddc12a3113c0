/*
 * Lists the comments under a question, showing each commenter's avatar, name, content, like count
 * and time, plus a badge for one member level. Taps on the time, like count or content all pass
 * the commenter's name and reply id to the CommentInter given at construction. The adapter reads
 * rows by position from the caller's list reference.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.ProblemCommentBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProblemCommentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ProblemCommentBean.DataBean> {
    /**
     * Must be non-null, because every click listener set in onBindViewHolder calls it without a
     * check.
     */
    private CommentInter inter;
    private Context context;
    private List<ProblemCommentBean.DataBean> date;

    public ProblemCommentAdapter(Context context, List<ProblemCommentBean.DataBean> date, CommentInter inter) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.inter=inter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_comment, null);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ProblemCommentBean.DataBean bean = date.get(i);
        CommentHolder holder = (CommentHolder) viewHolder;
        // Only member level 3 shows the badge. Both branches set the visibility, so a recycled row
        // never keeps a badge from an earlier item.
        if (bean.getMeberf() == 3) {
            holder.mVIv.setVisibility(View.VISIBLE);
        } else {
            holder.mVIv.setVisibility(View.GONE);
        }
        // The String(byte[], "utf-8") constructor declares UnsupportedEncodingException, so the
        // text and avatar setup share this try block.
        try {
            holder.getmUserName().setText(new String(bean.getUname().getBytes(), "utf-8"));
            holder.getmContent().setText(new String(bean.getContent().getBytes(), "utf-8"));
            // Appending "" turns the int into a String; passing the int itself to setText would be
            // treated as a string resource id.
            holder.getmZanTv().setText(bean.getComment_like_count() + "");
            // The time field carries the reply prompt, e.g. a time of "10:30" shows "10:30—回复",
            // which is why tapping it starts a reply.
            holder.getmHfTv().setText(bean.getTime() + "—回复");
            if (bean.getTupload().startsWith("w")) {
                Glide.with(context).load("http://" + bean.getTupload()).into(holder.getmUserIcon());
            } else {
                Glide.with(context).load(bean.getTupload()).into(holder.getmUserIcon());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // All three listeners send the same pair. Each captures the final bean of this bind, so
        // after recycling, a tap reports the item most recently bound to the holder.
        holder.getmHfTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.setUserName(bean.getUname(),bean.getReply_id());
            }
        });
        holder.getmZanTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.setUserName(bean.getUname(),bean.getReply_id());
            }
        });
        holder.getmContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.setUserName(bean.getUname(),bean.getReply_id());
            }
        });
    }


    /**
     * Looks up the row's views once; the getters expose them to onBindViewHolder.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView mUserIcon;
        private TextView mUserName;
        private TextView mZanTv;
        private TextView mContent;
        private TextView mHfTv;
        private TextView mDeleteTv;
        private ImageView mVIv;

        public CommentHolder(View view) {
            super(view);
            mUserIcon = view.findViewById(R.id.item_comment_usericon);
            mUserName = view.findViewById(R.id.item_comment_username);
            mZanTv = view.findViewById(R.id.item_comment_zan);
            mContent = view.findViewById(R.id.item_comment_content);
            mHfTv = view.findViewById(R.id.item_comment_time);
            mDeleteTv = view.findViewById(R.id.item_comment_detele);
            mVIv = view.findViewById(R.id.item_comment_v);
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
    /**
     * Receives the commenter's user name and the comment's reply id when the time, like count or
     * content view is tapped.
     */
    public interface CommentInter{
        void setUserName(String username,int id);
    }
}
