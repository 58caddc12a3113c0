/*
 * Lists BeanCardIndex items in a RecyclerView, each row showing a Glide-loaded business image, a
 * title and a two-part category line, with one row that can be highlighted. Clicks go out through
 * OnItemListener with the row's layout position. The caller can pass that position to
 * setDefSelect, so the next full rebind paints that row with the select color and the others
 * transparent.
 */
package com.briterel.dakahao.extra.ui.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;

import java.util.List;

public class CardIndexAdapter extends RecyclerView.Adapter<CardIndexAdapter.ViewHolder> {
    private Context context;
    private int defItem = -1; // 默认选中的 item，-1未选中
    private OnItemListener onItemListener;

    private List<BeanCardIndex.Item>items;

    public CardIndexAdapter(Context context, List<BeanCardIndex.Item> items) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Triggers a full rebind because both the previously chosen row and the newly chosen row must
     * repaint; any value other than -1 switches on background painting for all rows.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BeanCardIndex.Item item = items.get(position);
        Glide.with(context).load(item.getBusiness_img()).into(holder.iconImage);
        holder.tv_title.setText(item.getTitle());
        // Joins the stair and second classify names with a middle dot; for example, names A and B
        // show as "A·B".
        holder.tv_second.setText(item.getStair_classify_name() + "·" +item.getSecond_classify_name());
        // While defItem is still -1, backgrounds are left as they are; once it is set, say to 0,
        // row 0 gets cardCoverSelect and each other bound row gets float_transparent.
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
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        LinearLayout ll_container;
        TextView tv_title,tv_second;


        public ViewHolder(final View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.icon_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_second = itemView.findViewById(R.id.tv_second);
            ll_container = itemView.findViewById(R.id.ll_container);
            // The handler checks onItemListener when the row is tapped rather than when the holder
            // is built, so a listener set later still receives clicks.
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
