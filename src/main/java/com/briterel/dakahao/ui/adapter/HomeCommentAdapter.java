/*
 * Binds top-level comments into the item_comment row: name, text, like count, time with reply
 * count, avatar and a badge. Tapping the avatar opens that user's space, unless the user's id
 * equals the stored "userid". Tapping the row layout or the text opens CommentDetailActivity with
 * the comment id and its data id. Tapping the like count forwards the position to a listener set
 * through this class's own setOnItemClickListener. Rows are read from the same list object that
 * the base class mutates.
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
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeCommentAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,InformationplBean> {
    private Context context;
    private List<InformationplBean> date ;
    /**
     * Hides the base field of the same name and has this file's own OnItemClickListener type; the
     * base setter writes the base field, not this one.
     */
    private  OnItemClickListener onItemClickListener;
    public HomeCommentAdapter(Context context,List<InformationplBean> listbean) {
        super(context,listbean);
        this.context = context;
        this.date = listbean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_comment, null);
        CommentHolder commentHolder = new CommentHolder(view);
        return commentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        final InformationplBean bean =date.get(position);
        CommentHolder commentHolder = (CommentHolder) viewholder;
        // If a decode threw, the remaining text and avatar steps in this block are skipped, but
        // the listeners and badge below are still set.
        try{
            commentHolder.getmUserName().setText(new String(bean.getUname().getBytes(),"utf-8"));
            commentHolder.getmContent().setText(new String(bean.getConuet().getBytes(),"utf-8"));
            commentHolder.getmZanTv().setText(""+bean.getHuipzan()+"");
            // The time line ends with the reply count from getHuihf() in parentheses.
            commentHolder.getmHfTv().setText(bean.getTime()+"—回复（"+bean.getHuihf()+")");
            if (bean.getTupload().startsWith("w")) {
                Glide.with(context).load("http://"+bean.getTupload()).into(commentHolder.getmUserIcon());
            } else {
                Glide.with(context).load(bean.getTupload()).into(commentHolder.getmUserIcon());
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        commentHolder.getmUserIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing stored "userid" reads as -1; on a match, a toast message is shown
                // instead of opening the space.
                if(SharedPreferencesUtil.getInstance().getInt("userid", -1) == bean.getUserid()){
                    ToastUtils.getInstance().showToast(context.getApplicationContext(), "查看自己的信息请前往'我的'");
                }else{
                    context.startActivity(new Intent(context, UserSpaceActivity.class).putExtra("id", bean.getUserid()));
                }
            }
        });

        // Badge visibility is set in both branches because holders are reused for rows with
        // different getMeberf() values.
        if(bean.getMeberf() == 3){
                commentHolder.getUserViV().setVisibility(View.VISIBLE);
        }else{
                commentHolder.getUserViV().setVisibility(View.GONE);
        }

        // FLAG_ACTIVITY_SINGLE_TOP reuses CommentDetailActivity when it is already at the top of
        // the task instead of stacking another copy.
        commentHolder.getmRl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,CommentDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("id",bean.getId())
                        .putExtra("dataId",bean.getDataId()));
            }
        });

        // Sends the same intent as the row layout, so a tap on the text also opens the detail
        // screen.
        commentHolder.getmContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,CommentDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("id",bean.getId())
                        .putExtra("dataId",bean.getDataId()));
            }
        });

        commentHolder.getmZanTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A like tap is dropped when no listener has been set.
                if(onItemClickListener!=null){
                    onItemClickListener.click_zanTV(position);
                }
            }
        });
    }

    /**
     * Separate from the base OnItemClickListener; it carries only the row position of a like tap.
     */
    public interface OnItemClickListener {
        void click_zanTV(int pos);

    }

    /**
     * Overloads rather than overrides the base setter, because the parameter is this class's
     * nested type.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Same item_comment view lookups as CommentAdapter's holder, plus the row RelativeLayout used
     * as a tap target.
     */
    class CommentHolder extends RecyclerView.ViewHolder{
        private ImageView mUserIcon; //头像
        private ImageView UserViV;//v标签
        private TextView mUserName;//用户名
        private TextView mZanTv;//赞
        private RelativeLayout mRl;//布局
        private TextView mContent;//评论内容
        private TextView mHfTv;//回复评论个数
        private TextView mDeleteTv;//删除

        public CommentHolder(View itemView) {
            super(itemView);
            mUserIcon = (ImageView) itemView.findViewById(R.id.item_comment_usericon);
            mUserName = (TextView) itemView.findViewById(R.id.item_comment_username);
            mZanTv = (TextView) itemView.findViewById(R.id.item_comment_zan);
            mContent = (TextView) itemView.findViewById(R.id.item_comment_content);
            mHfTv = (TextView) itemView.findViewById(R.id.item_comment_time);
            mDeleteTv = (TextView) itemView.findViewById(R.id.item_comment_detele);
            UserViV = (ImageView) itemView.findViewById(R.id.item_comment_v);
            mRl = (RelativeLayout) itemView.findViewById(R.id.item_comment_rl);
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
