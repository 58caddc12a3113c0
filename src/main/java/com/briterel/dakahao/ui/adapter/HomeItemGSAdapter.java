/*
 * Binds home-feed entries into RecyclerView rows showing a title, a quoted abstract, a colored
 * category label, and the author's avatar and name. onCreateViewHolder inflates item_homelist_gs
 * into a GSHolder for every view type, and onBindViewHolder fills it from the entry at the same
 * position. Tapping the avatar or name opens UserSpaceActivity for the author; tapping the row
 * opens HomeDetailActivity for the entry.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.views.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeItemGSAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,HomeListBean.DataBean>{

    private Context context;
    private List<HomeListBean.DataBean> date;
    private GifPresenter presenter;


    public HomeItemGSAdapter(LifecycleProvider provider, Context context, List<HomeListBean.DataBean> date) {
        super(context, date);
        this.context=context;
        this.date=date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder is a GSHolder and the cast in onBindViewHolder
        // always holds.
        View view=View.inflate(context,R.layout.item_homelist_gs,null);
        return new GSHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeListBean.DataBean bean=date.get(position);

        GSHolder holder1= (GSHolder) holder;
        try {
            // The title bytes in the platform charset are read back as UTF-8; the checked
            // UnsupportedEncodingException from that constructor is why the try block wraps the
            // binding.
            holder1.getmTitleTv().setText(new String(bean.getTitle().getBytes(),"utf-8"));
            // The abstract is wrapped in curly quotation marks, and the category name on the next
            // line gets a " · " prefix.
            holder1.getTv_gs_abstract().setText("“ "+bean.getAbstracts()+"”");
            holder1.getTj_item_type().setText(" · "+bean.getName());
            // Color.parseColor throws IllegalArgumentException for a string it cannot read; the
            // inner catch keeps that from skipping the avatar, name and click bindings, and the
            // label then keeps whatever color it already had.
            try {
                holder1.getTj_item_type().setTextColor(Color.parseColor(bean.getColour()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Glide loads the author's avatar URL into the round image view.
            Glide.with(context).load(bean.getHeadimg()).into(holder1.getTj_item_usericon());
            holder1.getTj_item_usericon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_SINGLE_TOP reuses UserSpaceActivity when it is already on top
                    // instead of stacking a second copy.
                    context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                }
            });
            holder1.getTj_item_username().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserSpaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id",bean.getUser_id()));
                }
            });
            // The name is set as given, without the UTF-8 round trip applied to the title.
            holder1.getTj_item_username().setText(bean.getUname());
            // A tap on the row container opens the detail screen with this entry's id.
            holder1.getHome_item_qt_rl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,HomeDetailActivity.class).putExtra("id",bean.getId()));
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * One row type for every position, matching the single layout built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    /**
     * Views of the item_homelist_gs row, looked up once when the holder is created.
     */
    class GSHolder extends RecyclerView.ViewHolder {
        private LinearLayout home_item_qt_rl;
        private TextView mTitleTv;
        private TextView tv_gs_abstract;
        private CircleImageView tj_item_usericon;
        private TextView tj_item_username;
        private TextView tj_item_type;

        public GSHolder(View itemView) {
            super(itemView);
            home_item_qt_rl=(LinearLayout)itemView.findViewById(R.id.home_item_qt_rl);
            mTitleTv=(TextView)itemView.findViewById(R.id.home_item_qttitle);
            tv_gs_abstract=(TextView)itemView.findViewById(R.id.tv_gs_abstract);
            tj_item_usericon=(CircleImageView)itemView.findViewById(R.id.tj_item_usericon);
            tj_item_username=(TextView) itemView.findViewById(R.id.tj_item_username);
            tj_item_type=(TextView)itemView.findViewById(R.id.tj_item_type);
        }

        public TextView getmTitleTv() {
            return mTitleTv;
        }

        public TextView getTv_gs_abstract() {
            return tv_gs_abstract;
        }

        public CircleImageView getTj_item_usericon() {
            return tj_item_usericon;
        }

        public TextView getTj_item_username() {
            return tj_item_username;
        }

        public TextView getTj_item_type() {
            return tj_item_type;
        }

        public LinearLayout getHome_item_qt_rl() {
            return home_item_qt_rl;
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
