/*
 * Binds WalletFragment's seven view fields to views found by id in a source view, and clears them
 * on unbind. Every lookup is required, so a missing id or a view of the wrong type fails in the
 * constructor, with the quoted field name in the error.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class WalletFragment_ViewBinding implements Unbinder {
    private WalletFragment target;

    @UiThread
    public WalletFragment_ViewBinding(WalletFragment target, View source) {
        this.target = target;

        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.my_login_btn = Utils.findRequiredViewAsType(source, R.id.my_login_btn, "field 'my_login_btn'", Button.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_balance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
        target.ll_income = Utils.findRequiredViewAsType(source, R.id.ll_income, "field 'll_income'", LinearLayout.class);
        target.ll_recharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
        target.ll_draw = Utils.findRequiredViewAsType(source, R.id.ll_draw, "field 'll_draw'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_login = null;
        target.my_login_btn = null;
        target.ll_content = null;
        target.ll_balance = null;
        target.ll_income = null;
        target.ll_recharge = null;
        target.ll_draw = null;
    }
}
