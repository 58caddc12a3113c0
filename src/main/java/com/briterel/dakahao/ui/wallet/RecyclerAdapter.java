/*
 * Shows a list of UseNoteBean records in a RecyclerView, with one inflated layout_use_note_item
 * row per record: an image that Glide loads from the record's Uri, plus three text fields. The
 * adapter keeps the list it was given, and the row count is that list's size. onCreateViewHolder
 * stores the parent's context in mContext, and onBindViewHolder then passes it to Glide, so
 * binding depends on a holder having been created first.
 */
package com.briterel.dakahao.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.briterel.dakahao.R;

import java.util.List;

/**
 * 充值记录适配器
 */

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so later edits to it show once the adapter is
     * notified.
     */
    private List<UseNoteBean> mrecycler;
    public Context mContext;

    @Override
    public int getItemViewType(int position) {
        if (position == mrecycler.size()) {
            return 1;
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView roundImage;
        TextView tipText;
        TextView timeText;
        TextView moneyText;

        public ViewHolder(View view) {
            super(view);
            roundImage = view.findViewById(R.id.round_image_layout_use_note_item);
            tipText = view.findViewById(R.id.text_layout_use_note_tip);
            timeText = view.findViewById(R.id.text_use_note_list_time);
            moneyText = view.findViewById(R.id.text_use_note_list_money);
        }
    }

    //构造方法，用来接收传过来的数据集
    public RecyclerAdapter(List<UseNoteBean> list) {
        mrecycler = list;
    }

    //将R.layout.layout_use_note_item布局实例化在该ViewHolder中，最后将viewHolder返回
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set again on every holder creation. RecyclerView creates a holder before binding it, so
        // mContext is filled before the first bind reads it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_use_note_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UseNoteBean useNote = mrecycler.get(position);
        // Loading into a recycled holder's image view replaces whatever an earlier row had put
        // there.
        Glide.with(mContext)
                .load(useNote.getTuploadNote())
                .into(holder.roundImage);
        holder.tipText.setText(useNote.getUsenameNote());
        holder.moneyText.setText(useNote.getMoneyNote());
        holder.timeText.setText(useNote.getTimeNote());

    }

    //返回Item的数量
    @Override
    public int getItemCount() {
        return mrecycler.size();
    }

}
