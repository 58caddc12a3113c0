/*
 * Lists invitation entries, one item_myinvite row per BeanMyInvite in date, showing store name,
 * title, image, an optional store logo and the task text. onCreateViewHolder builds a MyHolder
 * that caches the row's views, and onBindViewHolder copies the entry's fields into them. A tap on
 * the row's outer LinearLayout passes the entry to the OnItemClickListener given through
 * setItemClickListener, so the adapter leaves navigation to its caller.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.BeanMyInvite;
import com.briterel.dakahao.utils.StringUtils;

import java.util.List;

public class MyInviteAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanMyInvite> {

    private Context context;
    private List<BeanMyInvite> date;
    /**
     * May stay null, and taps are ignored while it is.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MyInviteAdapter(Context context, List<BeanMyInvite> date) {
        super(context, date);
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_myinvite, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's entry.
        final BeanMyInvite result = date.get(position);
        MyHolder myHolder = (MyHolder) holder;

        myHolder.tv_store_name.setText(result.getStore_name());
        myHolder.tv_title.setText(result.getTitle());
        Glide.with(context).load(result.getImg()).into(myHolder.tv_img);
        // When StringUtils.isEmpty reports no logo URL, the view is cleared instead, so a recycled
        // holder does not keep showing the previous row's logo. The main image on the line above
        // is loaded without such a check.
        if (!StringUtils.isEmpty(result.getStore_logo())) {
            Glide.with(context).load(result.getStore_logo()).into(myHolder.iv_store_logo);
        } else {
            Glide.with(context).clear(myHolder.iv_store_logo);
        }
        myHolder.tv_title.setText(result.getTitle());
        // The task text fills the description view.
        myHolder.tv_describe.setText(result.getTask());

        // Only the outer layout takes taps, so the callback fires for a tap anywhere on the row
        // that no child consumes.
        myHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.goTodetail(result);
                }
            }
        });
    }

    /**
     * Caches the row's six views, found once per inflated row.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll;
        private ImageView iv_store_logo;
        private TextView tv_store_name, tv_describe, tv_title;
        private ImageView tv_img;

        public MyHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            iv_store_logo = view.findViewById(R.id.iv_store_logo);
            tv_store_name = view.findViewById(R.id.tv_store_name);
            tv_img = view.findViewById(R.id.tv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_describe = view.findViewById(R.id.tv_describe);
        }

        public LinearLayout getLl() {
            return ll;
        }

        public ImageView getIv_store_logo() {
            return iv_store_logo;
        }

        public TextView getTv_store_name() {
            return tv_store_name;
        }

        public ImageView getTv_img() {
            return tv_img;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_describe() {
            return tv_describe;
        }
    }
    /**
     * Receives the tapped entry itself; no position is passed.
     */
    public interface OnItemClickListener {
        void goTodetail(BeanMyInvite bean);
    }


}
