/*
 * Binds the three views that ReciverShopCustomerFragment needs out of an inflated view, by
 * resource id, into the fragment's fields. unbind clears them again and may run only once per
 * binding.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

/**
 * Keeps the fragment only until unbind, so a null target marks bindings that were already cleared.
 */
public class ReciverShopCustomerFragment_ViewBinding implements Unbinder {
    private ReciverShopCustomerFragment target;

    @UiThread
    public ReciverShopCustomerFragment_ViewBinding(ReciverShopCustomerFragment target, View source) {
        this.target = target;

        // Each lookup is required: an id missing from the source layout, or a view of another
        // type, makes the constructor throw instead of leaving the field null.
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.home_item_recycler, "field 'mList'", IRecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReciverShopCustomerFragment target = this.target;
        // A second unbind throws rather than clearing fields of a target that is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_notice = null;
        target.mList = null;
        target.ll_empty = null;
    }
}
