/*
 * A GridView BaseAdapter over a list of image url strings belonging to one post. Urls ending in
 * "gif" come from a cached file, or from a GifPresenter download when one is set; all other urls
 * load through Glide. The from field picks what a tap does: -1 opens ProblemDetailActivity, 1
 * calls PicInter.intoImage with the cell position, and any other value opens HomeDetailActivity.
 * The constructors differ in whether a presenter, a from value and a PicInter are set.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.ProblemDetailActivity;
import com.briterel.dakahao.ui.presenter.GifPresenter;
import com.briterel.dakahao.ui.view.UpLoadGifView;
import com.briterel.dakahao.utils.UtilImags;

import java.io.File;
import java.util.List;

public class HomePicGridAdapter extends BaseAdapter implements UpLoadGifView {
    private List<String> data;
    private Context context;
    /**
     * The post id sent with the detail intents; every cell in the grid shares it.
     */
    private int id;
    /**
     * Stays 0 for the constructors without a from argument, so taps open HomeDetailActivity.
     */
    private int from = 0;
    private GifPresenter presenter;
    /**
     * Only the constructor that takes a PicInter sets this; when from is 1, a tap calls intoImage
     * on it.
     */
    private PicInter inter;

    public HomePicGridAdapter(List<String> data, int id, Context context) {
        this.data = data;
        this.context = context;
        this.id = id;
    }

    /**
     * Passing a provider creates the presenter, which lets uncached gifs be downloaded.
     */
    public HomePicGridAdapter(List<String> data, int id, Context context, LifecycleProvider provider) {
        this.data = data;
        this.context = context;
        this.id = id;
        presenter = new GifPresenter(provider, context, this);
    }

    public HomePicGridAdapter(List<String> data, int id, Context context, int from) {
        this.data = data;
        this.context = context;
        this.id = id;
        this.from = from;
    }

    public HomePicGridAdapter(List<String> data, int id, Context context, int from, LifecycleProvider provider) {
        this.data = data;
        this.context = context;
        this.id = id;
        this.from = from;
        presenter = new GifPresenter(provider, context, this);
    }

    public HomePicGridAdapter(List<String> data, int id, Context context, int from, LifecycleProvider provider, PicInter inter) {
        this.data = data;
        this.context = context;
        this.id = id;
        this.from = from;
        presenter = new GifPresenter(provider, context, this);
        this.inter = inter;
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
        return position;
    }

    /**
     * Holds the image view from the latest getView call, and showDownloadedGif writes to it.
     */
    private ImageView iv;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and the recycled convertView is ignored.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_pic, null);
        String url = data.get(position);
        iv = (ImageView) convertView.findViewById(R.id.grid_pic);
        if (url.endsWith("gif")) {
            // The cached file is looked up by the text after the last '/' in the url.
            File file = UtilImags.getInstance().FileIsExit(context.getApplicationContext(), url.substring(url.lastIndexOf("/") + 1, url.length()));
            if (file == null) {
                iv.setImageResource(R.mipmap.dakahao);
                // Without a presenter, because a constructor with no provider was used, an
                // uncached gif keeps the placeholder.
                if (presenter != null)
                    presenter.DownloadGif(url);
            } else {
                iv.setImageURI(Uri.fromFile(file));
            }
        } else {
            Glide.with(context).load(url).into(iv);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // from -1 and the default case open different detail screens; only the -1 case
                // sets FLAG_ACTIVITY_SINGLE_TOP.
                if (from == -1) {
                    context.startActivity(new Intent(context, ProblemDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", id));
                } else if (from == 1) {
                    inter.intoImage(position);
                } else {
                    context.startActivity(new Intent(context, HomeDetailActivity.class).putExtra("id", id));
                }
            }
        });
        return convertView;
    }

    @Override
    public void showDownloadedGif(String path) {
        // Writes to iv, the view from the latest getView call. notifyDataSetChanged then makes the
        // grid call getView for each cell again, and each gif cell repeats its FileIsExit lookup.
        iv.setImageURI(Uri.fromFile(new File(path)));
        notifyDataSetChanged();
    }

    @Override
    public void showError() {

    }

    /**
     * Callback used when from is 1; it receives the position of the tapped cell.
     */
    public interface PicInter {
        void intoImage(int position);
    }
}
