/*
 * Fills list rows from a list of BeanCardIndex.Item using the view-holder pattern. A new row is
 * inflated and its three views are looked up once, and reused rows take their holder back from the
 * tag. Each getView call loads the business image with Glide and writes the title and the two
 * class names joined by a middle dot.
 */
package com.briterel.dakahao.extra.ui.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;

import java.util.List;

/**
 * The card wall's hot list (a list view inside the scrolling page), in the same rows as
 * CardIndexAdapter: picture, title, and the two class names. Clicks are handled by the list's
 * item click listener.
 */
public class CardIndexFirstAdapter extends BaseAdapter {

    private List<BeanCardIndex.Item> items;
    private Context context;

    public CardIndexFirstAdapter(List<BeanCardIndex.Item> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated with attachToRoot false so the list view attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_card, parent, false);
            holder = new ViewHolder();
            holder.iconImage = convertView.findViewById(R.id.icon_image);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_second = convertView.findViewById(R.id.tv_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeanCardIndex.Item item = items.get(position);
        Glide.with(context).load(item.getBusiness_img()).into(holder.iconImage);
        holder.tv_title.setText(item.getTitle());
        // Example: class names "A" and "B" show as "A·B"; a null name is printed as "null".
        holder.tv_second.setText(item.getStair_classify_name() + "·" + item.getSecond_classify_name());
        return convertView;
    }

    static class ViewHolder {
        ImageView iconImage;
        TextView tv_title, tv_second;
    }
}
