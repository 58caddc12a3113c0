/*
 * Binds red-envelope square entries into RecyclerView rows. onCreateViewHolder inflates
 * item_square_index into an IndexHolder that looks up its child views once. onBindViewHolder takes
 * the BeanResult at the position from the shared list and fills in the store name, user-type
 * label, images, title, two-line description, amounts, distance and counters. A single_money of
 * "0" shows the random-amount label, and a distance of "0" shows the distance_unlimited text
 * instead. Logo and store-name taps call goShop, and a tap on the ll container calls goDetail,
 * through a listener that is read at click time.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;
import com.briterel.dakahao.extra.listener.redenvelopes.square.SquareItemClickListener;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.utils.StringUtils;

import java.util.List;

public class IndexAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, BeanPacketIndex.BeanResult> {
    /**
     * The context is used for inflation and Glide loads; datas is the same list handed to the base
     * class and is indexed by adapter position in onBindViewHolder.
     */
    private Context context;
    private List<BeanPacketIndex.BeanResult> datas;

    //接口监听
    private SquareItemClickListener itemClickListener;

    /**
     * The listener is optional: every click handler checks it for null, so taps do nothing until
     * one is set, and setting it later still affects rows that are already bound.
     */
    public void setItemClickListener(SquareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps a reference to the caller's list rather than building its own, so bound rows reflect
     * whatever that list holds at bind time.
     */
    public IndexAdapter(Context context, List<BeanPacketIndex.BeanResult> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type.
        return new IndexHolder(View.inflate(context, R.layout.item_square_index, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BeanPacketIndex.BeanResult bean = datas.get(position);
        // The cast relies on onCreateViewHolder returning an IndexHolder for every view type.
        IndexHolder viewHolder = (IndexHolder) holder;

        //店铺名
        viewHolder.tv_store_name.setText(bean.getStore_name() + "-");

        //详细信息
        switch (bean.getInfo()) {
            // Only info 1 gets the personal-user label; 2, 3 or any unknown code falls to the
            // default merchant label.
            case 1:
                viewHolder.tv_info.setText("个人用户");
                break;
            default:
                viewHolder.tv_info.setText("商家用户");
                break;
        }

        viewHolder.tv_title.setText(bean.getDescribe());
        // Glide loads asynchronously; starting a new load into a recycled ImageView replaces the
        // pending load for that view, so a fast-scrolled row does not end up with a previous
        // entry's picture.
        Glide.with(context).load(bean.getImg()).into(viewHolder.tv_img);

        Glide.with(context).load(bean.getStore_logo()).into(viewHolder.iv_store_logo);
        //标题
        viewHolder.tv_title.setText(bean.getTitle());

        //去除换行符，计算是否为两行显示
        String strDesc = bean.getDescribe().replaceAll("\r|\n", "");

        viewHolder.tv_describe.setText(strDesc);
        // textW is the one-line pixel width of the flattened description, and tvW is the view's
        // last measured width. For example, 500 px of text in a 200 px view gives 250 > 200, so
        // the end ellipsis is set.
        int textW = (int) viewHolder.tv_describe.getPaint().measureText(viewHolder.tv_describe.getText().toString());
        int tvW = viewHolder.tv_describe.getMeasuredWidth();
        // Fixing the height at two lines keeps every row the same height whatever the description
        // length.
        viewHolder.tv_describe.setLines(2);
        if (textW / 2 > tvW) {//如果字数超过两行
            viewHolder.tv_describe.setEllipsize(TextUtils.TruncateAt.valueOf("END")); //超出部分省略号
        }
        //类型
        viewHolder.tv_type.setText("现金红包");
        //单金，随机金额
        viewHolder.tv_single_money.setText(bean.getSingle_money().equals("0") ? "随机金额" : bean.getSingle_money() + "元");
        //距离
        viewHolder.tv_distance.setText(bean.getDistance().equals("0") ? " " + bean.getDistance_unlimited() : " 距离" + bean.getDistance());
        //具体细节
        viewHolder.tv_msg.setText("获客:" + bean.getRemaining_number() + "人  " + "曝光:" + bean.getBrowse() + "次");
        //优惠卷
        if (!StringUtils.isEmpty(bean.getDiscounts_money())){
            viewHolder.tv_discounts_money.setVisibility(View.VISIBLE);
            viewHolder.tv_discounts_money.setText(bean.getDiscounts_money()+"元优惠券");
        }else {
            viewHolder.tv_discounts_money.setVisibility(View.VISIBLE);
        }
        // INVISIBLE hides the state icon but still reserves its space in the row.
        viewHolder.iv_state.setVisibility(View.INVISIBLE);

        // The discount label is shown only for a non-empty value other than "0.00". For example,
        // "10.00" shows "10.00元优惠券", while "0.00" or an empty value uses GONE and collapses the
        // space. A string like "0" does not equal "0.00" and is still shown.
        if (!StringUtils.isEmpty(bean.getDiscounts_money())&&!bean.getDiscounts_money().equals("0.00")){
            viewHolder.tv_discounts_money.setVisibility(View.VISIBLE);
            viewHolder.tv_discounts_money.setText(bean.getDiscounts_money()+"元优惠券");
        }else {
            viewHolder.tv_discounts_money.setVisibility(View.GONE);
        }

        //店铺主页
        viewHolder.iv_store_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handlers are re-attached on every bind and capture the current bean, so a
                // recycled row reports the entry it shows now.
                if (itemClickListener != null) {
                    // Passes the entry's own id together with the store name, not a separate store
                    // identifier.
                    itemClickListener.goShop(bean.getId(),bean.getStore_name());
                }
            }
        });
        // A tap on the store name routes exactly like a tap on the logo.
        viewHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.goShop(bean.getId(),bean.getStore_name());
                }
            }
        });
        // Child views with their own click handlers consume their taps, so only taps elsewhere in
        // the container open the entry's detail.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.goDetail(bean);
                }
            }
        });
    }



    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter; the views
     * are looked up once here so that binding does not search the view tree again.
     */
    class IndexHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private LinearLayout ll_state;
        private ImageView iv_store_logo;
        private TextView tv_store_name;
        private TextView tv_info;
        private TextView tv_discounts_money;
        private ImageView tv_img;
        private TextView tv_title;
        private TextView tv_describe;
        private TextView tv_type;
        private TextView tv_single_money;
        private TextView tv_distance;
        private TextView tv_msg;
        private ImageView iv_state;

        /**
         * Every id must exist in item_square_index; a missing one leaves its field null, and
         * binding then fails when it touches that view.
         */
        public IndexHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            ll_state = view.findViewById(R.id.ll_state);
            iv_store_logo = view.findViewById(R.id.iv_store_logo);
            tv_store_name = view.findViewById(R.id.tv_store_name);
            tv_info = view.findViewById(R.id.tv_info);
            tv_discounts_money = view.findViewById(R.id.tv_discounts_money);
            tv_img = view.findViewById(R.id.tv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_type = view.findViewById(R.id.tv_type);
            tv_single_money = view.findViewById(R.id.tv_single_money);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_msg = view.findViewById(R.id.tv_msg);
            iv_state = view.findViewById(R.id.iv_state);
        }


        /**
         * These accessors expose the cached views; binding itself uses the fields directly.
         */
        public LinearLayout getLl() {
            return ll;
        }

        public LinearLayout getLl_state() {
            return ll_state;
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

        public TextView getTv_info() {
            return tv_info;
        }

        public TextView getTv_discounts_money() {
            return tv_discounts_money;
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

        public TextView getTv_distance() {
            return tv_distance;
        }

        public TextView getTv_msg() {
            return tv_msg;
        }

        public ImageView getIv_state() {
            return iv_state;
        }
    }

}
