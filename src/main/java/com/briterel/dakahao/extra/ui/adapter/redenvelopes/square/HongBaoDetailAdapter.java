/*
 * Shows a list of image path strings as RecyclerView rows, one image per row. onCreateViewHolder
 * inflates the shared preview row layout into an ImageHolder. onBindViewHolder passes the path at
 * the bound position, together with the holder's image view and its container, to
 * ViewUtils.loadIntoLLUseFitWidth_, which does both the loading and the sizing.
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

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.utils.ViewUtils;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.util.List;

public class HongBaoDetailAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, String> {

    private Context context;
    /**
     * The caller's list of image paths, read by position in onBindViewHolder.
     */
    private List<String> datas;


    public HongBaoDetailAdapter(Context context, List<String> list) {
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

        // No separate Glide call is made here; the path goes to the utility as is, along with the
        // container it sizes.
        ViewUtils.loadIntoLLUseFitWidth_(context, path, myHolder.image, myHolder.ll);

    }

    /**
     * Holds the row's image view and the LinearLayout around it; both are passed to the sizing
     * utility on each bind.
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
