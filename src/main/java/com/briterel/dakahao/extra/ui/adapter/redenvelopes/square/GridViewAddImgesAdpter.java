package com.briterel.dakahao.extra.ui.adapter.redenvelopes.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;

import java.util.List;

/**
 * Grid of the pictures chosen for a red envelope, followed by one "add" cell. The list is the
 * activity's own: it refills it from the image selector and notifies this adapter. A click on any
 * cell is handled by the grid's item click listener (it reopens the selector with the list).
 */
public class GridViewAddImgesAdpter extends BaseAdapter {

    private List<String> images;
    private Context context;

    public GridViewAddImgesAdpter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size() + 1;
    }

    /**
     * The picture's path, or null for the "add" cell.
     */
    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_add_images, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_image);
        if (position < images.size()) {
            Glide.with(context).load(images.get(position)).into(imageView);
        } else {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.add_images);
        }
        return convertView;
    }
}
