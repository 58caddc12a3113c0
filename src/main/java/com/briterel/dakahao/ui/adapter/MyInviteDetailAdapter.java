/*
 * Shows invite earnings, one item_myinvite_detail row per ResultInviteDetail in date, each with
 * avatar, name, time and amount. onCreateViewHolder caches the row's views in MyHolder, and
 * onBindViewHolder copies the entry's fields into them on every bind. Rows have no click handling
 * and the adapter has no listener.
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
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultInviteDetail;

import java.util.List;

public class MyInviteDetailAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ResultInviteDetail> {

    private Context context;
    private List<ResultInviteDetail> date;

    public MyInviteDetailAdapter(Context context, List<ResultInviteDetail> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_myinvite_detail, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every field of the row is set on each bind, so a recycled holder shows only this entry's
        // values.
        ResultInviteDetail result = date.get(position);
        MyHolder myHolder = (MyHolder) holder;

        // The name gets the fixed suffix "-收益", so a user A shows as "A-收益". A null name shows as
        // "null-收益" through Java string concatenation.
        myHolder.tv_name.setText(result.getUname() + "-收益");
        myHolder.tv_time.setText(result.getTime());
        // The avatar is loaded from the entry's upload URL through Glide, tied to the adapter's
        // context.
        Glide.with(context).load(result.getTupload()).into(myHolder.iv_icon);
        myHolder.tv_money.setText(result.getMoney());
    }

    /**
     * Holds the icon and three text views, found once per inflated row.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_name, tv_time, tv_money;

        public MyHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money);
        }

        public ImageView getIv_icon() {
            return iv_icon;
        }

        public TextView getTv_name() {
            return tv_name;
        }

        public TextView getTv_time() {
            return tv_time;
        }

        public TextView getTv_money() {
            return tv_money;
        }
    }


}
