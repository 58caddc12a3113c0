/*
 * Shows a grid of images from a list of URL strings. Each cell loads its URL with Glide, and URLs
 * ending in "gif" are decoded as animated GIFs.
 */
package com.briterel.dakahao.extra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;

import java.util.List;

public class SquareGridPicAdapter extends BaseAdapter {

    private List<String> data;
    private Context context;

    public SquareGridPicAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so ids are only stable while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_pic_square, null);
        String url = data.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.grid_pic);
        // The check is case-sensitive and tests only the end of the string, so "a.gif" is animated
        // while "a.GIF" is loaded as a static image.
        if (url.endsWith("gif")) {
            Glide.with(context).asGif().load(url).into(image);
        } else {
            Glide.with(context).load(url).into(image);
        }

        return view;
    }
}
