/*
 * Shows each label as a row with its name and an image, colours the name with the label's own
 * colour string, and passes row taps to the LableInter callback given at construction.
 * onCreateViewHolder inflates a LableHolder, and onBindViewHolder fills it and attaches the tap
 * listener.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.bean.Lable;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PubTcLableAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, Lable.DataBean> {

    private Context context;
    /**
     * The same list reference is handed to the base adapter, and rows are read from it by
     * position.
     */
    private List<Lable.DataBean> date;
    private LableInter inter;

    public PubTcLableAdapter(Context context, List<Lable.DataBean> date, LableInter inter) {
        super(context, date);
        this.context = context;
        this.date = date;
        this.inter = inter;
    }

    public interface LableInter {
        void lableclick(int position, int id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_pubtc_lable, null);
        return new LableHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Lable.DataBean data = date.get(position);
        LableHolder lableHolder = (LableHolder) holder;
        try {
            // Encodes the name with the platform default charset and decodes the bytes as UTF-8.
            // The try block exists because that String constructor declares the checked
            // UnsupportedEncodingException.
            lableHolder.getmTv().setText(new String(data.getName().getBytes(),"utf-8"));
            Glide.with(context).load(data.getImg()).into(lableHolder.getmIv());
            // getColour must return a string that Color.parseColor accepts, such as "#RRGGBB".
            lableHolder.getmTv().setTextColor(Color.parseColor(data.getColour()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The listener captures the position and bean from this bind, so a tap reports the values
        // the row held when it was last bound.
        lableHolder.getmRl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.lableclick(position,data.getId());
            }
        });
    }

    /**
     * Looks up the label text, the image and the clickable row container once for each inflated
     * row.
     */
    class LableHolder extends RecyclerView.ViewHolder {

        private TextView mTv;
        private ImageView mIv;
        private LinearLayout mRl;

        public LableHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.lable_text);
            mIv = itemView.findViewById(R.id.lable_iv);
            mRl = itemView.findViewById(R.id.lable_rl);
        }

        public LinearLayout getmRl() {
            return mRl;
        }

        public ImageView getmIv() {
            return mIv;
        }

        public TextView getmTv() {
            return mTv;
        }
    }
}
