/*
 * Injects BalanceActivity's two recharge rows on top of the superclass's toolbar binding, and
 * clears them again. The one-argument constructor uses the window's decor view as the root. unbind
 * nulls the rows before letting the superclass release its own views.
 */
package com.briterel.dakahao.extra.ui.activity.usercenter.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class BalanceActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BalanceActivity target;

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view is not a LinearLayout;
        // the quoted field name appears in that message.
        target.ll_recharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
        target.ll_recharge_history = Utils.findRequiredViewAsType(source, R.id.ll_recharge_history, "field 'll_recharge_history'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BalanceActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_recharge = null;
        target.ll_recharge_history = null;

        super.unbind();
    }
}
