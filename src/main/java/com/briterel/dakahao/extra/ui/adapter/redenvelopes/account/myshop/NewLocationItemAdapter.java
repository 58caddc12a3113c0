/*
 * Shows Baidu map PoiInfo results, one name and one address per row, in item_location_myshop rows
 * inside a RecyclerView. A tap on a row's container passes the bound PoiInfo to the OnViewClick
 * callback set through setOnViewClick. The callback is read when the tap happens, so it can be set
 * or replaced after rows are bound.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewLocationItemAdapter extends ARecyclerBaseAdapter<RecyclerView.ViewHolder, PoiInfo> {
    private List<PoiInfo> datas = new ArrayList<>();
    private Context context;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnViewClick onViewClick;

    public NewLocationItemAdapter(Context context, List<PoiInfo> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View.inflate with a null parent means the root's layout_ attributes from the XML are not
        // applied to the row.
        return new IndexHolder(View.inflate(context, R.layout.item_location_myshop, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderin, int position) {
        PoiInfo result =  datas.get(position);
        IndexHolder holder = (IndexHolder) holderin;
        holder.tv_title.setText(result.getName());
        holder.tv_describe.setText(result.getAddress());

        // Each bind installs a new listener that captures the PoiInfo bound right now, so a
        // recycled holder reports its current item and not an earlier one.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null) {

                    onViewClick.onLayoutClick(result);
                }

            }
        });
    }


    class IndexHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_describe;



        /**
         * The view with id ll_item must be a RelativeLayout in item_location_myshop, or the cast
         * below throws a ClassCastException.
         */
        private RelativeLayout ll_item;
        public IndexHolder(View view) {
            super(view);
            this.tv_title = (TextView) view.findViewById(R.id.tv_name);
            this.tv_describe = (TextView) view.findViewById(R.id.tv_address);

            this.ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
        }

        public TextView getTv_title() {
            return tv_title;
        }


        public TextView getTv_describe() {
            return tv_describe;
        }

        public RelativeLayout getLl_item() {
            return ll_item;
        }
    }
    /**
     * Receives the PoiInfo of the row that was tapped.
     */
    public interface OnViewClick {
        void onLayoutClick(PoiInfo poiInfo);
    }

}
