/*
 * Binds home-feed entries as video cards showing a title, issue time, poster name and avatar, a
 * comment count and a background picture. Taps on the card or the count open HomeVideoActivity
 * with the entry id, and taps on the avatar or name open UserSpaceActivity with the poster's user
 * id. The "more" view hands the entry to an optional OnViewItemClickListener. onCreateViewHolder
 * wraps one row layout in KshHolder, and onBindViewHolder reads the shared list by index and
 * rewires every listener on each bind, so a recycled holder acts on its current entry.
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
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.ui.activity.HomeVideoActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeItemKshAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,HomeListBean.DataBean> {
    private Context context;
    private List<HomeListBean.DataBean> date;
    public HomeItemKshAdapter(Context context, List<HomeListBean.DataBean> date) {
        super(context, date);
        this.context=context;
        this.date=date;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves all rows; viewType is ignored.
        View view = View.inflate(context, R.layout.item_homelist_ksh,null);
            RecyclerView.ViewHolder holder = new KshHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final HomeListBean.DataBean bean = date.get(i);
        KshHolder holder1= (KshHolder) holder;
        try {
            // Java guarantees UTF-8 support, so the catch is not expected to run. Everything after
            // this line, listeners included, is inside the try, so a throw here would leave the
            // row without handlers.
            holder1.getmTitleTv().setText(new String (bean.getTitle().getBytes(),"utf-8"));
            holder1.getmTimeTv().setText(new String (bean.getIssue_time().getBytes(),"utf-8"));
            holder1.getmUserNameTv().setText(new String (bean.getUname().getBytes(),"utf-8"));
            // String.valueOf makes the value text before setText, keeping a numeric value off the
            // int overload that expects a resource id.
            holder1.getmCommentTv().setText(String.valueOf(bean.getComment())); 
            if(bean.getHeadimg().startsWith("U")){
                Glide.with(context).load("http://"+bean.getHeadimg()).into(holder1.getmUserIconIv());
            }else{
                Glide.with(context).load(bean.getHeadimg()).into(holder1.getmUserIconIv());
            }
            // Only the first URL is used as the background image. With an empty list the image is
            // cleared.
            if(bean.getUrl().size()>0){
                String  url= bean.getUrl().get(0);
                if(url.startsWith("w")){
                    Glide.with(context).load("http://"+url).into(holder1.getmBackIv());
                }else{
                    Glide.with(context).load(url).into(holder1.getmBackIv());
                }

            }else{
                // Clearing cancels a pending request from an earlier entry so it cannot fill this
                // recycled view later.
                Glide.with(context).clear(holder1.getmBackIv());
            }
            // Runs on every bind, after the image request is made. It reads the holder field
            // directly because KshHolder has no getter for it.
            ViewUtils.reSizeRelativeLayout(context, ((KshHolder) holder).ksp_item_back);
            // Each listener captures bean, the entry bound now, and replaces the one an earlier
            // bind set on this holder.
            holder1.getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,HomeVideoActivity.class).putExtra("id",bean.getId()));
                }
            });
            holder1.getmCommentTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,HomeVideoActivity.class).putExtra("id",bean.getId()));
                }
            });
            holder1.getmUserIconIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_SINGLE_TOP reuses a UserSpaceActivity already at the top of
                    // the task, handing the intent to its onNewIntent instead of stacking a copy.
                    // The extra here is user_id, not the entry id.
                    context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                }
            });
            holder1.getmUserNameTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                }
            });
            holder1.getKsp_item_more().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // binding; with none set the tap does nothing.
                    if(viewItemClickListener != null){
                        viewItemClickListener.more(bean);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Callback for the "more" view, receiving the whole entry of the tapped row.
     */
    public interface OnViewItemClickListener{
         void more(HomeListBean.DataBean bean);
    }
    /**
     * Null until setViewItemClickListener is called; one listener serves every row, and a later
     * call replaces it.
     */
    private OnViewItemClickListener viewItemClickListener ;

    public void setViewItemClickListener(OnViewItemClickListener viewItemClickListener) {
        this.viewItemClickListener = viewItemClickListener;
    }

    /**
     * Holds the card's views, found once at creation. ksp_item_back is the container passed to the
     * resize helper, separate from the image view mBackIv.
     */
    class KshHolder extends RecyclerView.ViewHolder {

        private ImageView mBackIv;
        private TextView mTitleTv;
        private TextView mTimeTv;
        private TextView mUserNameTv;
        private TextView mCommentTv;
        private ImageView mUserIconIv;
        private RelativeLayout mRl;
        private TextView ksp_item_more;
        private RelativeLayout ksp_item_back;
        public KshHolder(View view) {
            super(view);

            mBackIv = view.findViewById(R.id.ksp_item_back_iv);
            mTitleTv = view.findViewById(R.id.ksp_item_title);
            mTimeTv = view.findViewById(R.id.ksp_item_time);
            mUserNameTv = view.findViewById(R.id.ksp_item_username);
            mCommentTv = view.findViewById(R.id.ksp_item_pl);
            mUserIconIv = view.findViewById(R.id.ksp_item_usericon);
            mRl = (RelativeLayout) view.findViewById(R.id.ksp_rl);
            ksp_item_back = view.findViewById(R.id.ksp_item_back);
            ksp_item_more = view.findViewById(R.id.ksp_item_more);
        }

        public RelativeLayout getmRl() {
            return mRl;
        }

        public TextView getmTimeTv() {
            return mTimeTv;
        }

        public ImageView getmBackIv() {
            return mBackIv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }

        public TextView getKsp_item_more() {
            return ksp_item_more;
        }
    }

}
