/*
 * Binds the IRecyclerView of a SearchVideoFragment into its mList field when constructed, and
 * undoes that binding in unbind.
 */
package com.briterel.dakahao.extra.ui.fragment.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class SearchVideoFragment_ViewBinding implements Unbinder {
    private SearchVideoFragment target;

    @UiThread
    public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
        this.target = target;

        // This fails with an exception naming field 'mList' if fragment_my_list is absent or is
        // not an IRecyclerView.
        target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the field makes any later unbind call throw.
        this.target = null;

        target.mList = null;
    }
}
