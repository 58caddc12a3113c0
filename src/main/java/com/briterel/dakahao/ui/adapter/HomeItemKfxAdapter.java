package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.ui.activity.KfxDetailActivity;
import com.briterel.dakahao.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HomeItemKfxAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,HomeListBean.DataBean> {
    private Context context;
    /**
     * Same list given to the base class, read by index both in onBindViewHolder and again when a
     * row is tapped.
     */
    private List<HomeListBean.DataBean> date;
    public HomeItemKfxAdapter(Context context, List<HomeListBean.DataBean> date) {
        super(context, date);
        this.context=context;
        this.date=date;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, so viewType is not consulted.
            View view = View.inflate(context, R.layout.item_homelist_kfx,null);
            RecyclerView.ViewHolder holder = new KfxHolder(view);
            return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeListBean.DataBean bean = date.get(position);
            KfxHolder holder1 = (KfxHolder) holder;
        try {
            // The title goes to bytes in the platform charset and back as UTF-8. Java requires
            // every runtime to support UTF-8, so the catch below is not expected to run, yet its
            // checked exception is why the whole bind sits in a try.
            holder1.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state.
            if(StringUtils.isEmpty(bean.getAddr())){
                holder1.getmEareTv().setVisibility(View.GONE);
            }else{
                holder1.getmEareTv().setVisibility(View.VISIBLE);
                holder1.getmEareTv().setText(new String(bean.getAddr().getBytes(),"utf-8"));
            }
            holder1.getmUserNameTv().setText(new String(bean.getUname().getBytes(),"utf-8"));
            // Appending "" makes the value text, so a numeric getter cannot reach setText(int),
            // which would read the number as a resource id.
            holder1.getmCommentTv().setText(bean.getGive_zan()+"");
            if(bean.getHeadimg().startsWith("w")){
                Glide.with(context).load("http://"+bean.getHeadimg()).into(holder1.getmUserIconIv());
            }else{
                Glide.with(context).load(bean.getHeadimg()).into(holder1.getmUserIconIv());
            }
            if(bean.getUrl().size()>0){
              String  url = bean.getUrl().get(0);
              if(url.startsWith("w")){
                  Glide.with(context).load("http://"+url).into(holder1.getmBackIv());
              }else{
                  Glide.with(context).load(url).into(holder1.getmBackIv());
              }
            }else{
              // Clearing the Glide request stops a pending load for an earlier entry from landing
              // on this recycled view, and nulling the drawable removes what it already shows.
              Glide.with(context).clear(holder1.getmBackIv());
              holder1.getmBackIv().setImageDrawable(null);
            }
            ((KfxHolder)holder).getmRl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pass the ids of this item and up to four following items
                    ArrayList<String> idList = new ArrayList<>();
                    // The loop runs to the end of the list but only adds while i-position is below
                    // 5. For example, position 8 in a list of 10 adds the ids at 8 and 9, and
                    // position 2 in a list of 20 adds those at 2 to 6.
                    for (int i = position; i<date.size();i++){
                        if((i-position)<5){
                            idList.add(String.valueOf(date.get(i).getId()));
                        }
                    }
                              // The ArrayList is passed through putExtra's Serializable overload
                              // under "id". No new-task flag is set, so context needs to be an
                              // Activity.
                              context.startActivity(new Intent(context,KfxDetailActivity.class).putExtra("id",idList));
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once at creation, so binding only calls getters.
     */
    class KfxHolder extends RecyclerView.ViewHolder {

        private ImageView mBackIv;//背景图片
        private TextView mTitleTv;//标题
        private TextView mEareTv;//地区
        private TextView mUserNameTv;//用户名
        private TextView mCommentTv;
        private ImageView mUserIconIv;//用户头像
        private ImageView mCollectIv;
        /**
         * Row container that receives the tap handler.
         */
        private LinearLayout mRl;

        public KfxHolder(View view) {
            super(view);

            mBackIv = view.findViewById(R.id.item_kfx_back_Iv);
            mTitleTv = view.findViewById(R.id.kfx_item_title);
            mEareTv = view.findViewById(R.id.kfx_item_eare);
            mUserNameTv = view.findViewById(R.id.kfx_item_username);
            mCommentTv = view.findViewById(R.id.kfx_item_collect);
            mUserIconIv = view.findViewById(R.id.kfx_item_usericon);
            mCollectIv = view.findViewById(R.id.kfx_item_collect_iv);
            mRl = view.findViewById(R.id.kfx_item_rl);
        }

        public LinearLayout getmRl() {
            return mRl;
        }

        public ImageView getmBackIv() {
            return mBackIv;
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getmEareTv() {
            return mEareTv;
        }

        public TextView getmUserNameTv() {
            return mUserNameTv;
        }

        public TextView getmCommentTv() {
            return mCommentTv;
        }

        public ImageView getmCollectIv() {
            return mCollectIv;
        }

        public ImageView getmUserIconIv() {
            return mUserIconIv;
        }
    }

}
