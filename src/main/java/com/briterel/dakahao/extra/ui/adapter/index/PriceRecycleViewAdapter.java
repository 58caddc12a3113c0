/*
 * Shows PriceItem pricing plans as radio-button rows and keeps at most one of them chosen through
 * the shared index field. Checking a row's button stores its position, rebinds all rows so only
 * that one stays checked, and reports the plan to OnItemClickListener. Each bind then resets its
 * button to match index.
 */
package com.briterel.dakahao.extra.ui.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.PriceItem;

import java.util.ArrayList;
import java.util.List;

public class PriceRecycleViewAdapter extends RecyclerView.Adapter<PriceRecycleViewAdapter.MyViewHolder> {

    /**
     * The list given to the constructor replaces this empty default and is held as passed.
     */
    private List<PriceItem> items = new ArrayList<>();
    private Context context;
    private int index = -1;//默认都没选中
    private OnItemClickListener onItemClickListener;


    public PriceRecycleViewAdapter(Context context,List<PriceItem>items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pubcard_price, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,final int position) {
        final PriceItem item = items.get(position);
        // Other plans show their deadline in months; for example, a deadline of 12 reads "12个月".
        if (item.getEconomize().intValue() == -1) {//节省为-1时显示试用1个月
            holder.tv_price_item_deadline.setText("试用1个月");
        }else {
            holder.tv_price_item_deadline.setText(item.getDeadline() + "个月");
        }
        // A discount of 8 shows as "8折", and an economize value of 30 shows as "省30元".
        holder.tv_price_item_discount_later.setText(String.valueOf(item.getDiscount_later()));
        holder.tv_price_item_discount.setText(item.getDiscount() + "折");
        holder.tv_price_item_economize.setText("省" + item.getEconomize() + "元");
        // The listener is attached before setChecked below, so the index != position guard
        // matters: binding the selected row calls setChecked(true), the listener finds index
        // already equal to position, and it does nothing instead of starting another
        // notifyDataSetChanged.
        holder.rb_price_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked && index != position) {
                    index = position;
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.clickItem(item);
                    }
                }
            }
        });
        // INVISIBLE rather than GONE keeps the hidden views' space, so rows stay aligned.
        if (items.get(position).getDiscount().equals(100)) {//没有折扣时隐藏折扣和节省数据
            holder.tv_price_item_discount.setVisibility(View.INVISIBLE);
            holder.tv_price_item_economize.setVisibility(View.INVISIBLE);
        }else {//有折扣时显示
            holder.tv_price_item_discount.setVisibility(View.VISIBLE);
            holder.tv_price_item_economize.setVisibility(View.VISIBLE);
        }
        // Every bind sets the checked state explicitly, because a recycled holder may still show
        // the check from the row it displayed before.
        if (index == position) {
            holder.rb_price_item.setChecked(true);
        }else {
            holder.rb_price_item.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb_price_item;
        TextView tv_price_item_deadline;
        TextView tv_price_item_discount;
        TextView tv_price_item_economize;
        TextView tv_price_item_discount_later;


        public MyViewHolder(View itemView) {
            super(itemView);
            rb_price_item = itemView.findViewById(R.id.rb_price_item);
            tv_price_item_deadline = itemView.findViewById(R.id.tv_price_item_deadline);
            tv_price_item_discount_later = itemView.findViewById(R.id.tv_price_item_discount_later);
            tv_price_item_discount = itemView.findViewById(R.id.tv_price_item_discount);
            tv_price_item_economize = itemView.findViewById(R.id.tv_price_item_economize);

        }
    }

    public interface OnItemClickListener{
        void clickItem(PriceItem item);
    }

}
