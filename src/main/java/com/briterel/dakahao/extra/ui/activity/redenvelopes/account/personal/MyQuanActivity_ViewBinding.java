/*
 * Connects MyQuanActivity's two @BindView fields to views in its layout and releases them again.
 * The one-argument constructor searches from the window's decor view. The two-argument constructor
 * lets the superclass bind its own views first, then finds rl_list and ll_empty;
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind nulls both
 * fields and works only once: a second call throws IllegalStateException.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.account.personal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarSearchBaseActivity_ViewBinding;

public class MyQuanActivity_ViewBinding extends ToolbarSearchBaseActivity_ViewBinding {
    private MyQuanActivity target;

    @UiThread
    public MyQuanActivity_ViewBinding(MyQuanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyQuanActivity_ViewBinding(MyQuanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mList'", IRecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyQuanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.ll_empty = null;

        super.unbind();
    }
}
