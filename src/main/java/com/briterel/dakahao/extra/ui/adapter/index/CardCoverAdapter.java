/*
 * Shows ClassifyBean.Template images in a RecyclerView, loading each with Glide, and highlights at
 * most one chosen row. Each row's click handler reports its layout position through
 * OnItemListener. The caller can pass that position to setDefSelect, and defItem then decides
 * which row gets the select color on the next bind.
 */
package com.briterel.dakahao.extra.ui.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;

import java.util.List;

public class CardCoverAdapter extends RecyclerView.Adapter<CardCoverAdapter.ViewHolder> {
    private Context context;
    private int defItem = -1; // 默认选中的 item，-1未选中
    private OnItemListener onItemListener;

    private List<ClassifyBean.Template>mIconList;

    public CardCoverAdapter(Context context, List<ClassifyBean.Template> mIconList) {
        this.mIconList = mIconList;
        this.context = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Rebinds every row because both the old and the new highlighted row need repainting; with -1
     * the bind step skips the background entirely.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassifyBean.Template template = mIconList.get(position);
        Glide.with(context).load(template.getImg()).into(holder.iconImage);
        // Backgrounds are only written once some item is chosen; for example, with defItem 2, row
        // 2 gets cardCoverSelect and every other bound row gets float_transparent.
        if (defItem!=-1){
            if (defItem == position){
                holder.ll_container.setBackgroundColor(context.getResources().getColor(R.color.cardCoverSelect));
            }else {
                holder.ll_container.setBackgroundColor(context.getResources().getColor(R.color.float_transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mIconList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        LinearLayout ll_container;


        public ViewHolder(final View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.icon_image);
            ll_container = itemView.findViewById(R.id.ll_container);
            // The listener is read at click time, so setOnItemListener may be called after rows
            // already exist; getLayoutPosition gives the row's current place in the layout.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.click(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemListener {
        void click(View v, int position);
    }
}
