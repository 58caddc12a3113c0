/*
 * Binds a list of WalletChargeNoteBean objects to a RecyclerView. onCreateViewHolder inflates the
 * charge-note item layout, and ViewHolder caches its four text views. onBindViewHolder then copies
 * one bean's mode, amount, time and order into them. The list is kept by reference, so later
 * changes to it appear only after the adapter is notified.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.dakahao.R;

import java.util.List;

public class WalletRecyclerAdapter extends RecyclerView.Adapter<WalletRecyclerAdapter.ViewHolder> {
    /**
     * mContext stays null until the first onCreateViewHolder call sets it from the parent.
     */
    public Context mContext;
    private List<WalletChargeNoteBean> mrecycler;


    /**
     * Type 1 belongs to the position equal to the list size, one past the last entry. Every other
     * position is type 0. onCreateViewHolder inflates the same layout for either type.
     */
    public int getItemViewType(int position) {
        //这里对position的位置进行判断，即当position到了mrecycler的size位置
        if (position == mrecycler.size()){
            //布局种类ID
            return 1;
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tex_lay_use_not_mod;
        TextView tex_lay_use_not_mon;
        TextView tex_lay_use_not_tim;
        TextView lay_ite_cha_ord;
        public ViewHolder(View view) {
            super(view);
            tex_lay_use_not_mod = (TextView) view.findViewById(R.id.wallet_charge_note_mode);
            tex_lay_use_not_mon = (TextView) view.findViewById(R.id.wallet_charge_note_money);
            tex_lay_use_not_tim = (TextView) view.findViewById(R.id.wallet_charge_note_time);
            lay_ite_cha_ord = (TextView) view.findViewById(R.id.layout_item_charge_orders);
        }
    }
    public WalletRecyclerAdapter(List<WalletChargeNoteBean> usenoitelist) {
        mrecycler = usenoitelist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_charge_note_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be below mrecycler.size(), which is the count getItemCount reports.
        final WalletChargeNoteBean walletChargeNoteBean = mrecycler.get(position);

        holder.tex_lay_use_not_mod.setText(walletChargeNoteBean.getModeNote());
        // The amount gets 元 appended, so "50" shows as "50元".
        holder.tex_lay_use_not_mon.setText(walletChargeNoteBean.getMoneyNote()+"元");
        holder.tex_lay_use_not_tim.setText(walletChargeNoteBean.getTimeNote());
        holder.lay_ite_cha_ord.setText(walletChargeNoteBean.getOrderNote());
    }

    @Override
    public int getItemCount() {
        return mrecycler.size();
    }
}
