/*
 * Shows images from local file paths as RecyclerView rows, using the same preview row layout as
 * the detail adapter. onCreateViewHolder inflates that layout into an ImageHolder.
 * onBindViewHolder loads the file at the bound position into the image view with Glide, then
 * passes the same path, the image view and its container to ViewUtils.loadFileIntoUseFitWidth.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.square;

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
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.io.File;
import java.util.List;

public class HongBaoPreviewAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, String> {

    private Context context;
    /**
     * Each string is treated as a file system path and wrapped in a File before loading.
     */
    private List<String> datas;


    public HongBaoPreviewAdapter(Context context, List<String> list) {
        super(context, list);
        this.context = context;
        this.datas = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = new ImageHolder(LayoutInflater.from(context).inflate(R
                .layout.item_hongbao_preview, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final String path = datas.get(i);

        final ImageHolder myHolder = (ImageHolder) holder;

        // The path is wrapped in a File, so it is read from local storage rather than treated as a
        // URL.
        Glide.with(context).load(new File(path)).into(myHolder.image);
        //根据图片尺寸调整 image 的尺寸
        ViewUtils.loadFileIntoUseFitWidth(context,path,myHolder.image,myHolder.ll);
    }

    /**
     * Same view ids and layout as the detail adapter's holder: the image and the LinearLayout that
     * contains it.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private LinearLayout ll;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            ll = itemView.findViewById(R.id.ll);
        }

        public ImageView getImage() {
            return image;
        }

        public LinearLayout getLl() {
            return ll;
        }
    }
}
