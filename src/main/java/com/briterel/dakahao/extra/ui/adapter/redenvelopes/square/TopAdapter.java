/*
 * Feeds red-envelope square entries to an AdapterView through BaseAdapter. getCount, getItem and
 * getItemId index straight into the caller's list. getView builds a row from item_square_top or
 * reuses one, then fills it with the same fields as the index list, using an ImageTextView for the
 * distance. A ViewHolder stored in the row's tag keeps the looked-up children, so recycled rows
 * skip findViewById. Logo and store-name taps call goShop, and a tap elsewhere on the row calls
 * goDetail, through an optional listener read at click time.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;
import com.briterel.dakahao.extra.listener.redenvelopes.square.SquareItemClickListener;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopAdapter extends BaseAdapter {
    /**
     * The constructor replaces the initial empty list with the caller's reference; a null argument
     * would make getCount fail.
     */
    private List<BeanPacketIndex.BeanResult> datas = new ArrayList<>();

    //接口监听
    private SquareItemClickListener itemClickListener;
    private Context context;

    public TopAdapter(Context context, List<BeanPacketIndex.BeanResult> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Can be set at any time, because the handlers look the listener up only when a tap happens.
     */
    public void setItemClickListener(SquareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order and move when entries are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BeanPacketIndex.BeanResult bean = datas.get(i);
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is built; otherwise the holder saved in the tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_square_top, null);

            viewHolder.iv_store_logo = (ImageView) view.findViewById(R.id.iv_store_logo);
            viewHolder.tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            viewHolder.tv_info = (TextView) view.findViewById(R.id.tv_info);
            viewHolder.tv_discounts_money = (TextView) view.findViewById(R.id.tv_discounts_money);
            viewHolder.tv_img = (ImageView) view.findViewById(R.id.tv_img);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_describe = (TextView) view.findViewById(R.id.tv_describe);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tv_single_money = (TextView) view.findViewById(R.id.tv_single_money);
            // The cast requires tv_distance to be an ImageTextView in item_square_top; any other
            // view type throws a ClassCastException here.
            viewHolder.tv_distance = (ImageTextView) view.findViewById(R.id.tv_distance);
            viewHolder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            viewHolder.iv_state = (ImageView) view.findViewById(R.id.iv_state);

            // Storing the holder in the tag is what lets the reuse branch recover it without new
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //图像
        Glide.with(context).load(bean.getStore_logo()).into(viewHolder.iv_store_logo);
        //详细信息
        viewHolder.tv_info.setText("个人用户");
        //店铺名
        viewHolder.tv_store_name.setText(bean.getStore_name() + "-");
        // Info 2 shows the merchant label and 3 the promotion label. Any other value keeps the
        // personal label set just above; setting that default first stops a reused row from
        // keeping the previous entry's label.
        switch (bean.getInfo()) {
            case 2:
                viewHolder.tv_info.setText("商家用户");
                break;
            case 3:
                viewHolder.tv_info.setText("推广红包");
                break;
        }

        viewHolder.tv_title.setText(bean.getDescribe());
        Glide.with(context).load(bean.getImg()).into(viewHolder.tv_img);

        //标题
        viewHolder.tv_title.setText(bean.getTitle());
        //去除换行符，计算是否为两行显示
        String strDesc = bean.getDescribe().replaceAll("\r|\n", "");

        viewHolder.tv_describe.setText(strDesc);
        int textW = (int) viewHolder.tv_describe.getPaint().measureText(viewHolder.tv_describe.getText().toString());
        int tvW = viewHolder.tv_describe.getMeasuredWidth();
        viewHolder.tv_describe.setLines(2);
        // For example, text measuring 500 px against a 200 px measured width gives 250 > 200, so
        // the end ellipsis is applied.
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
        //优惠券
        if (!StringUtils.isEmpty(bean.getDiscounts_money())&&!bean.getDiscounts_money().equals("0.00")){
            // The label is visible only for a non-empty amount other than "0.00"; for example,
            // "5.00" reads "5.00元优惠券", and "0.00" hides it with GONE.
            viewHolder.tv_discounts_money.setVisibility(View.VISIBLE);
            viewHolder.tv_discounts_money.setText(bean.getDiscounts_money()+"元优惠券");
        }else {
            viewHolder.tv_discounts_money.setVisibility(View.GONE);
        }
        // GONE removes the state icon and its space, unlike a merely invisible view.
        viewHolder.iv_state.setVisibility(View.GONE);

        //店铺主页
        viewHolder.iv_store_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener is checked at click time; when none is set, the tap is dropped.
                    itemClickListener.goShop(bean.getId(),bean.getStore_name());
                }
            }
        });
        viewHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.goShop(bean.getId(),bean.getStore_name());
                }
            }
        });
        //红包详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The whole-row handler passes the full bean, so the detail screen gets every
                    // field of the tapped entry.
                    itemClickListener.goDetail(bean);
                }
            }
        });

        // The returned view may be handed back later as convertView for another position, so every
        // field above is rewritten on each call.
        return view;
    }

    /**
     * The holder is static, so it holds no reference to the adapter; its public fields are filled
     * once when the row is first inflated.
     */
    static class ViewHolder {
        public ImageView iv_store_logo;
        public TextView tv_store_name;
        public TextView tv_info;
        public TextView tv_discounts_money;
        public ImageView tv_img;
        public TextView tv_title;
        public TextView tv_describe;
        public TextView tv_type;
        public TextView tv_single_money;
        public ImageTextView tv_distance;
        public TextView tv_msg;
        public ImageView iv_state;

    }
}
