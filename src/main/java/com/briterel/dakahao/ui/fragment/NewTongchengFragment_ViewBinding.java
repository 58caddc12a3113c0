/*
 * Binds five views into NewTongchengFragment's fields by ID when constructed, failing if any is
 * missing or of the wrong type; unbind clears those fields and may be called only once.
 */
package com.briterel.dakahao.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.briterel.dakahao.R;

public class NewTongchengFragment_ViewBinding implements Unbinder {
    private NewTongchengFragment target;

    @UiThread
    public NewTongchengFragment_ViewBinding(NewTongchengFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from source or the view is not the named type.
        target.mFramLayout = Utils.findRequiredViewAsType(source, R.id.main_replace_layout, "field 'mFramLayout'", FrameLayout.class);
        target.rb_location_new = Utils.findRequiredViewAsType(source, R.id.rb_location_new, "field 'rb_location_new'", RadioButton.class);
        target.rb_location_card = Utils.findRequiredViewAsType(source, R.id.rb_location_card, "field 'rb_location_card'", RadioButton.class);
        target.mRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mRg'", RadioGroup.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewTongchengFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFramLayout = null;
        target.rb_location_new = null;
        target.rb_location_card = null;
        target.mRg = null;
        target.toolbar_layout = null;
    }
}
