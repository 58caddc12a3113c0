/*
 * Feeds ClassifyBean.Classify names to a spinner-style list as centered black text rows, recycling
 * row views through a ViewHolder kept in each view's tag.
 */
package com.briterel.dakahao.extra.ui.adapter.index;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
    private List<ClassifyBean.Classify> classifies;
    private Context context;

    public ClassifyAdapter(List<ClassifyBean.Classify> classifies, Context context) {
        this.classifies = classifies;
        this.context = context;
    }


    @Override
    public int getCount() {
        return classifies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the classify's name rather than the Classify object, so callers that read the
        // selected item get its name.
        return classifies.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A fresh row is inflated against the parent without being attached, so the parent's
        // layout params apply; a recycled row reuses the TextView stored in its tag.
        if (convertView == null) {
            convertView =  LayoutInflater.from(context).inflate(R.layout.spinner_list_item,parent,false);
            TextView textView = convertView.findViewById(R.id.text_view_spinner);
            holder = new ViewHolder(textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(classifies.get(position).getName());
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
