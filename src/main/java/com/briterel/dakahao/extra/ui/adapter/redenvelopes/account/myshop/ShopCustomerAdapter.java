/*
 * Binds a list of shop customer items to RecyclerView rows, each showing an avatar, name, address,
 * signature, time and amount spent. onCreateViewHolder inflates item_shop_customer into an
 * IndexHolder that caches its six views. onBindViewHolder fills them from the item at the given
 * position, and the amount comes from getSum_money. The adapter reads rows from the same list
 * reference it passes to the superclass, so it sees changes the caller makes to that list.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopCustomer;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.views.CircleImageView;

import java.util.List;

public class ShopCustomerAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ResultShopCustomer.Item> {

    private Context context;
    private List<ResultShopCustomer.Item> datas;

    public ShopCustomerAdapter(Context context, List<ResultShopCustomer.Item> datas) {
        super(context, datas);
        this.context = context;

        this.datas = datas;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false keeps the root's XML layout params and
        // leaves attaching to RecyclerView. The inflater comes from the inherited mContext.
        return new IndexHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, int position) {
        ResultShopCustomer.Item result = datas.get(position);
        // onCreateViewHolder only creates IndexHolder, so this cast always matches.
        IndexHolder holder = (IndexHolder) holderin;


        // Glide loads the avatar asynchronously. Loading again into a reused view replaces the
        // older request for that view.
        Glide.with(context).load(result.getTupload()).into(holder.iv_tupload);
        holder.tv_uname.setText(result.getUname());
        holder.tv_addr.setText(result.getAddr());
        holder.tv_autograph.setText(result.getAutograph());
        holder.tv_time.setText(result.getTime());
        // Concatenation turns getSum_money into text with the suffix 元, so a total of 88 is shown
        // as 88元.
        holder.tv_money.setText(result.getSum_money()+"元");

    }



    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class IndexHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_tupload;
        private TextView tv_uname;
        private TextView tv_addr;
        private TextView tv_autograph;
        private TextView tv_time;
        private TextView tv_money;


        public IndexHolder(View view) {
            super(view);

            this.iv_tupload = (CircleImageView) view.findViewById(R.id.iv_tupload);
            this.tv_uname = (TextView) view.findViewById(R.id.tv_uname);
            this.tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            this.tv_autograph = (TextView) view.findViewById(R.id.tv_autograph);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_money = (TextView) view.findViewById(R.id.tv_money);
        }

        public CircleImageView getIv_tupload() {
            return iv_tupload;
        }

        public TextView getTv_uname() {
            return tv_uname;
        }

        public TextView getTv_addr() {
            return tv_addr;
        }

        public TextView getTv_autograph() {
            return tv_autograph;
        }

        public TextView getTv_time() {
            return tv_time;
        }

        public TextView getTv_money() {
            return tv_money;
        }
    }
}
