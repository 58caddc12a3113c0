/*
 * Lists a shop's red-envelope campaigns. Each row shows a title, issue time, an image, an amount,
 * a remaining/total count, a browse count and an optional end time. It also shows a status label
 * whose text and colour are picked from the item's packet_info code. A tap on a row's detail view
 * passes the item to OnItemClickListener.onRecorder. The listener is set with
 * setOnItemClickListener and read only when a tap happens, so setting it after rows are bound
 * still works.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopHongBao;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.utils.StringUtils;

import java.util.List;

public class ShopHongbaoAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, ResultShopHongBao.Item> {

    /**
     * Optional; while it is null, detail taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    private Context context;
    private List<ResultShopHongBao.Item> datas;

    public ShopHongbaoAdapter(Context context, List<ResultShopHongBao.Item> datas) {
        super(context, datas);
        this.context = context;

        this.datas = datas;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, so the XML layout params of the
        // root apply. The inflater comes from the inherited mContext.
        return new IndexHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hongbao_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, int position) {
        ResultShopHongBao.Item result = datas.get(position);
        IndexHolder holder = (IndexHolder) holderin;
        holder.tv_title.setText(result.getTitle());
        holder.tv_issue_time.setText(result.getIssue_time());
        // Codes 0 to 3 each set both the label and its colour. Any other code matches no case, so
        // a recycled holder keeps the label text and colour from its previous bind.
        switch (result.getPacket_info()) {

            case 0:
                // Code 0 means under review and is shown in orange-red.
                holder.tv_packet_info.setText("审核中");
                holder.tv_packet_info.setTextColor(Color.parseColor("#ff4200"));
                break;
            case 1:
                // Code 1 means ended and is shown in grey.
                holder.tv_packet_info.setText("已结束");
                holder.tv_packet_info.setTextColor(Color.parseColor("#929292"));
                break;
            case 2:
                // Code 2 means being handed out and is shown in green.
                holder.tv_packet_info.setText("发放中");
                holder.tv_packet_info.setTextColor(Color.parseColor("#04aa30"));
                break;
            case 3:
                // Code 3 means rejected and is shown in red.
                holder.tv_packet_info.setText("已驳回");
                holder.tv_packet_info.setTextColor(Color.parseColor("#f04335"));
                break;
        }


        Glide.with(context).load(result.getImg()).into(holder.iv_img);
        holder.tv_num_money.setText(result.getNum_money());
        // The remaining count comes first, so 3 left out of 10 is shown as 3/10.
        holder.tv_num.setText(result.getRemaining_number() + "/" +result.getNumber());
        // String.valueOf turns the count into text. Passing an int straight to setText would be
        // read as a string resource id.
        holder.tv_browse.setText(String.valueOf(result.getBrowse()));
        // The end-time line is shown only when getMax_time is non-empty. INVISIBLE keeps its space
        // so rows line up either way. Both branches set visibility because holders are reused.
        if (!StringUtils.isEmpty(result.getMax_time())) {
            holder.tv_max_time.setText("结束时间："+result.getMax_time());
            holder.tv_max_time.setVisibility(View.VISIBLE   );
        } else {
            holder.tv_max_time.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind and captures the current item, so a reused row
        // reports what it now shows.
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRecorder(result);
                }
            }
        });

    }
    /**自定义点击触发接口**/
    public interface OnItemClickListener {

        void onRecorder(ResultShopHongBao.Item bean);

    }

    /**
     * Can be called at any time, because the listener field is read only inside the click handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the nine views of a red-envelope row.
     */
    class IndexHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_issue_time;
        private TextView tv_packet_info;
        private ImageView iv_img;
        private TextView tv_num_money;
        private TextView tv_num;
        private TextView tv_browse;
        private TextView tv_detail;
        private TextView tv_max_time;


        public IndexHolder(View view) {
            super(view);

            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.tv_issue_time = (TextView) view.findViewById(R.id.tv_issue_time);
            this.tv_packet_info = (TextView) view.findViewById(R.id.tv_packet_info);
            this.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            this.tv_num_money = (TextView) view.findViewById(R.id.tv_num_money);
            this.tv_num = (TextView) view.findViewById(R.id.tv_num);
            this.tv_browse = (TextView) view.findViewById(R.id.tv_browse);
            this.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            this.tv_max_time = (TextView) view.findViewById(R.id.tv_max_time);
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_issue_time() {
            return tv_issue_time;
        }

        public TextView getTv_packet_info() {
            return tv_packet_info;
        }

        public ImageView getIv_img() {
            return iv_img;
        }

        public TextView getTv_num_money() {
            return tv_num_money;
        }

        public TextView getTv_num() {
            return tv_num;
        }

        public TextView getTv_browse() {
            return tv_browse;
        }

        public TextView getTv_detail() {
            return tv_detail;
        }

        public TextView getTv_max_time() {
            return tv_max_time;
        }
    }
}
