/*
 * Backs a grid with one image per URL string and loads each one with Glide.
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

public class GridPicAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;

    public GridPicAdapter(List<String> data,Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    /**
     * Inflates a new item view on each call. URLs ending in "gif" load as animated GIFs through
     * asGif, and all others load as static images.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_grid_pic, null);

        String url = data.get(i);
        ImageView view1 = (ImageView) view.findViewById(R.id.grid_pic);
        if(url.endsWith("gif")){
            Glide.with(context).asGif().load(url).into(view1);
        }else{
            Glide.with(context).load(url).into(view1);
        }
        return view;
    }

}
