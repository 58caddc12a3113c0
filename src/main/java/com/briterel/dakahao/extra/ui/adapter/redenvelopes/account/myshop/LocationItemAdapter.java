/*
 * A ListView adapter for BeanSelectLocation entries, where each row shows a point of interest's
 * name and address. Each row also has a check icon that is visible only when the entry's isSelect
 * flag is true. The list is held by reference, so flag changes made by the caller are reflected
 * the next time getView runs.
 */
package com.briterel.dakahao.extra.ui.adapter.redenvelopes.account.myshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanSelectLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty initial list is always replaced by the constructor argument. Passing null makes
     * getCount throw a NullPointerException.
     */
    private List<BeanSelectLocation> mInfoList = new ArrayList<BeanSelectLocation>();

    public LocationItemAdapter(List<BeanSelectLocation> info, Context context) {
        super();
        this.mInfoList = info;
        this.context = context;
    }

    /**
     * 获得列表数目
     *
     * @return mInfoList的项目数
     */
    public int getCount() {
        return mInfoList.size();
    }

    /**
     * 获得mInfoList的一项
     *
     * @param position 列表position位置的项目
     * @return mInfoList的列表项目
     */
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry if the list is reordered.
        return position;
    }

    /**
     * 获得对应position的视图view
     *
     * @param position    视图在适配器中的位置
     * @param convertView 转换视图
     * @param parent      进行绑定视图的父视图
     * @return 一个视图View
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // convertView is not reused, so every call inflates a fresh row. Because the parent is
        // null, the root's layout_ attributes in the XML are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.item_location_myshop, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView address = (TextView) view.findViewById(R.id.tv_address);
        ImageView select = (ImageView) view.findViewById(R.id.iv_select);
        name.setText(mInfoList.get(position).getPoiInfo().getName());
        address.setText(mInfoList.get(position).getPoiInfo().getAddress());
        // GONE hides the check icon and also removes its space from the row.
        if (mInfoList.get(position).isSelect()) {
            select.setVisibility(View.VISIBLE);
        }else {
            select.setVisibility(View.GONE);
        }

        return view;
    }

}
