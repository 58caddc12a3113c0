/*
 * Binds received red-envelope records to the rows of a RecyclerView. onCreateViewHolder inflates
 * one row layout and wraps it in an IndexHolder, which looks up every child view once.
 * onBindViewHolder then reads the item at the bound position from the list given to the
 * constructor, fills those views as text, and loads both images through Glide. Tapping a row's
 * container passes the item's packet id to the listener set through setItemClickListener, if one
 * has been set.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultHongbao;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.utils.StringUtils;

import java.util.List;

public class HongbaoAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder,
        ResultHongbao.Item> {

    private Context context;
    /**
     * The caller's list as given; onBindViewHolder reads items from it by position, so it needs an
     * entry for every position that gets bound.
     */
    private List<ResultHongbao.Item> datas;
    /**
     * Null until setItemClickListener is called; taps are ignored while it stays null.
     */
    private OnItemClickListener itemClickListener;


    public HongbaoAdapter(Context context, List<ResultHongbao.Item> list) {
        super(context, list);
        this.context = context;
        this.datas = list;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = new IndexHolder(View.inflate(context, R
                .layout.item_hongbao_personal, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Declared final so the click listener created below can capture this item and report its
        // packet id.
        final ResultHongbao.Item result = datas.get(i);
        IndexHolder myHolder = (IndexHolder) holder;
        // The store name is shown with a trailing hyphen, e.g. "Shop" becomes "Shop-".
        myHolder.tv_store_name.setText(result.getStore_name() + "-");
        myHolder.tv_title.setText(result.getTitle());

        Glide.with(context).load(result.getImg()).into(myHolder.tv_img);

        // The logo is loaded only when the string is non-empty. An empty logo clears the image
        // view.
        if (!StringUtils.isEmpty(result.getStore_logo())) {
            Glide.with(context).load(result.getStore_logo()).into(myHolder.iv_store_logo);
        } else {
            Glide.with(context).load((String) null).into(myHolder.iv_store_logo);
        }

        myHolder.tv_title.setText(result.getTitle());
        // The describe view shows the item's time value exactly as the bean returns it.
        myHolder.tv_describe.setText(result.getTime());
        // Every row gets the same received label, whatever the item holds.
        myHolder.tv_type.setText("已领");

        // The amount gets the yuan suffix, e.g. a money value of 5 shows "5元".
        myHolder.tv_single_money.setText(result.getMoney() + "元");

        // Info code "1" labels the row a personal red envelope and "2" a merchant one; the string
        // switch compares with equals, and only these two codes set the label.
        switch (result.getInfo()) {
            case "1":
                //个人领取的
                myHolder.tv_store_info.setText("个人红包");
                break;
            case "2":
                myHolder.tv_store_info.setText("商家红包");
                break;
        }


        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row reports the packet id of the item it shows now.
        myHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.goTodetail(result.getPacket_id());
                }
            }
        });
    }

    /**
     * Caches the row's child views so binding does not search the layout each time; the getters
     * return the same views the adapter also reads directly.
     */
    class IndexHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private ImageView iv_store_logo;
        private TextView tv_store_name, tv_store_info;
        private ImageView tv_img;
        private TextView tv_title, tv_describe, tv_type, tv_single_money;

        public IndexHolder(@NonNull View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            iv_store_logo = view.findViewById(R.id.iv_store_logo);
            tv_store_name = view.findViewById(R.id.tv_store_name);
            tv_store_info = view.findViewById(R.id.tv_store_info);
            tv_img = view.findViewById(R.id.tv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_type = view.findViewById(R.id.tv_type);
            tv_single_money = view.findViewById(R.id.tv_single_money);
        }

        public LinearLayout getLl() {
            return ll;
        }

        public TextView getTv_store_info() {
            return tv_store_info;
        }

        public TextView getTv_title() {
            return tv_title;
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

        public TextView getTv_describe() {
            return tv_describe;
        }

        public TextView getTv_type() {
            return tv_type;
        }

        public TextView getTv_single_money() {
            return tv_single_money;
        }
    }

    /**
     * Callback for row taps; goTodetail receives the packet id of the tapped item.
     */
    public interface OnItemClickListener {
        void goTodetail(int packet_id);
    }
}
