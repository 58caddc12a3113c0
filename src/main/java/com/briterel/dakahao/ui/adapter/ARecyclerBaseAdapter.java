/*
 * Provides a shared RecyclerView adapter base that keeps the row data in one list, so subclasses
 * only create and bind rows. Each mutator changes that list and then sends the matching insert or
 * remove notification. The constructor replaces the default empty list with the caller's list.
 * Changes made through add, insert, remove, clear and addAll are therefore seen by any other code
 * holding that same list object.
 */
package com.briterel.dakahao.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ARecyclerBaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> mList = new ArrayList<>();
    protected Context mContext;
    protected OnItemLongClickListener onItemLongClickListener;
    protected OnItemClickListener onItemClickListener;

    public ARecyclerBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public T getItem(int position) {
        T t = null;
        // Only the upper bound is checked, so a position at or past the end yields null instead of
        // throwing.
        if (position < mList.size()) {
            t = mList.get(position);
        }
        return t;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int pos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void add(T object) {
        insert(object, mList.size());
    }

    public void add(T object, int pos) {
        insert(object, pos);
    }

    public void insert(T object, int pos) {
        mList.add(pos, object);
        notifyItemInserted(pos);
    }

    public void remove(int pos) {
        mList.remove(pos);
        notifyItemRemoved(pos);
    }

    public void clear() {
        // The size is read before clearing, because afterwards it is zero and the notification
        // would cover no rows.
        int count = mList.size();
        mList.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addAll(List<T> list) {
        // The append point is the old size; for example, 4 items plus 3 new ones notifies rows 4
        // to 6.
        int pos = mList.size();
        mList.addAll(pos, list);
        notifyItemRangeInserted(pos, list.size());
    }

    public void addAll(List<T> list, int pos) {
        mList.addAll(pos, list);
        notifyItemRangeInserted(pos, list.size());
    }
}
