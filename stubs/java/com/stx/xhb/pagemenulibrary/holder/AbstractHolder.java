/*
 * Stand-in for the PageMenuLayout library (com.stx.xhb.pagemenulibrary), not served: the holder of
 * one item of a page; initView runs once, when it is made.
 */
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {
    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    /** position: the item's index in the whole list. */
    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
