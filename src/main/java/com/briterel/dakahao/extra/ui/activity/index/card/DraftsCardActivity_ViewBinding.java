/*
 * Binds the draft list layout's IRecyclerView into DraftsCardActivity.mList after the base toolbar
 * bindings. unbind nulls it once and then unbinds the base class.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class DraftsCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private DraftsCardActivity target;

    @UiThread
    public DraftsCardActivity_ViewBinding(DraftsCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DraftsCardActivity_ViewBinding(DraftsCardActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_my_list, "field 'mList'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        DraftsCardActivity target = this.target;

        // A second unbind throws, because the first already cleared the target reference.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mList = null;

        super.unbind();
    }
}
