/*
 * Supplies BeanArea names to a list or spinner as centered black text rows, reusing each row view
 * through a ViewHolder stored in its tag. The list passed in is held as given, and setDatas swaps
 * it and redraws.
 */
package com.briterel.dakahao.extra.ui.adapter.index;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.BeanArea;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private List<BeanArea> areas;
    private Context context;

    public AreaAdapter(List<BeanArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    /**
     * Replaces the whole list and asks attached views to redraw; the new list must not be null,
     * because getCount calls size on it.
     */
    public void setDatas(List<BeanArea>areas){
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay tied to an area while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // kept in the tag; otherwise the tag from an earlier call supplies the TextView.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.spinner_list_item,null);
            TextView textView = convertView.findViewById(R.id.text_view_spinner);
            holder = new ViewHolder(textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(areas.get(position).getName());
        holder.textView.setTextColor(context.getResources().getColor(R.color.black));
        holder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;

        ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
