/*
 * Binds home-feed text entries into RecyclerView rows showing the content, the issue time, the
 * author's name and avatar, and a comment count. getItemViewType reports type 1 for each position,
 * so onCreateViewHolder inflates item_homelist_dz into a DzHolder, and onBindViewHolder fills it
 * from the entry at the same index. Tapping the author's name or avatar opens UserSpaceActivity
 * with the author's user id; tapping the row or the comment count opens HomeDetailActivity with
 * the entry's id.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.views.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeItemDzAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,HomeListBean.DataBean> {
    private Context context;
    /**
     * Same list handed to the base adapter; binding indexes into it by position.
     */
    private List<HomeListBean.DataBean>date;

    public HomeItemDzAdapter(Context context, List<HomeListBean.DataBean> date) {
        super(context, date);
        this.context=context;
        this.date=date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates the text row; type 2 inflates item_homelist_adevertisment into a
        // GzHolder.
        if(viewType==1){
            View view=View.inflate(context, R.layout.item_homelist_dz,null);
            return new DzHolder(view);
        }else if(viewType==2){
            View view=View.inflate(context,R.layout.item_homelist_adevertisment,null);
            return new GzHolder(view);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeListBean.DataBean bean =date.get(position);


        if(getItemViewType(position)==1){
            DzHolder holder1= (DzHolder) holder;
            // If any decoding below throws, each later step in the block is skipped, including the
            // click listeners.
            try {
                // Each string is encoded with the platform charset and read back as UTF-8; the
                // String constructor used declares UnsupportedEncodingException, hence the try
                // block.
                holder1.getmTitleTv().setText(new String(bean.getContent().getBytes(),"utf-8"));
                holder1.getmTimeTv().setText(new String(bean.getIssue_time().getBytes(),"utf-8"));
                holder1.getmUserNameTv().setText(new String(bean.getUname().getBytes(),"utf-8"));

                // Glide loads the avatar URL into the round image view; binding the same view
                // again replaces its earlier request.
                Glide.with(context).load(bean.getHeadimg()).into(holder1.getmUserIconIv());
                holder1.getmUserNameTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_SINGLE_TOP reuses UserSpaceActivity when it is already on
                        // top, delivering the new id through onNewIntent rather than stacking
                        // another copy.
                        context.startActivity(new Intent(context,UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                    }
                });
                holder1.getmUserIconIv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context,UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                    }
                });
                // The count is turned into a string so setText does not treat it as a resource id.
                holder1.getmCommentTv().setText(bean.getComment()+"");
                // The row container and the comment count both open the detail screen for this
                // entry.
                holder1.getmQtLL().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id",bean.getId()));
                    }
                });
                holder1.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id",bean.getId()));
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            GzHolder holder1= (GzHolder) holder;
        }
    }

    /**
     * Every position is type 1, so each row is built and bound as a DzHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Views of a text row, looked up once per holder.
     */
    class DzHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv;
        private TextView mCommentTv;
        private TextView mUserNameTv;
        private TextView mTimeTv;
        private CircleImageView mUserIconIv;
        private LinearLayout mQtLL;
        public DzHolder(View itemView) {
            super(itemView);
            mTitleTv= (TextView) itemView.findViewById(R.id.home_item_qttitle);
            mTimeTv= (TextView) itemView.findViewById(R.id.dz_item_time);
            mUserNameTv= (TextView) itemView.findViewById(R.id.dz_item_username);
            mCommentTv= (TextView) itemView.findViewById(R.id.dz_item_pl);
            mUserIconIv= (CircleImageView) itemView.findViewById(R.id.dz_item_usericon);
            mQtLL= (LinearLayout) itemView.findViewById(R.id.home_item_qt_rl);

        }

        public LinearLayout getmQtLL() {
            return mQtLL;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public CircleImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }
    }

    class GzHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv;
        private TextView mPlTv;
        private TextView mFormTv;
        private TextView mTimeTv;
        private GridView mPicGrid;

        public GzHolder(View itemView) {
            super(itemView);
            mTitleTv= (TextView) itemView.findViewById(R.id.home_item_recommed_title);
            mFormTv= (TextView) itemView.findViewById(R.id.home_item_recommed_from);
            mPlTv= (TextView) itemView.findViewById(R.id.home_item_recommed_pl);
            mTimeTv= (TextView) itemView.findViewById(R.id.home_item_recommed_time);
        }

        public GridView getmPicGrid() {
            return mPicGrid;
        }

        public TextView getmFormTv() {
            return mFormTv;
        }

        public TextView getmPlTv() {
            return mPlTv;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }
    }

}
