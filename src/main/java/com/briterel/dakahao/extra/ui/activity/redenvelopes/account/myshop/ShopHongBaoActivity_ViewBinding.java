/*
 * Looks up the activity's list and empty-view fields by id after the base class has bound its own
 * views, and clears both fields again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.myshop;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity_ViewBinding;

public class ShopHongBaoActivity_ViewBinding extends ToolbarSearchBaseActivity_ViewBinding {
    private ShopHongBaoActivity target;

    @UiThread
    public ShopHongBaoActivity_ViewBinding(ShopHongBaoActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopHongBaoActivity_ViewBinding(ShopHongBaoActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type.
        target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShopHongBaoActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.ll_empty = null;

        super.unbind();
    }
}
