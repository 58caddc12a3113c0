/*
 * Binds the list view of a SearchUserFragment from an inflated layout and clears it again. The
 * constructor looks up fragment_my_list and stores it in the fragment's mList, and unbind nulls
 * that field and the stored target.
 */
package com.briterel.dakahao.extra.ui.fragment.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;

public class SearchUserFragment_ViewBinding implements Unbinder {
    private SearchUserFragment target;

    @UiThread
    public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
        this.target = target;

        // ButterKnife throws here if the id is missing or the view is not an IRecyclerView, and
        // the error message names field 'mList'.
        target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUserFragment target = this.target;
        // Once target has been nulled, a second unbind throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
