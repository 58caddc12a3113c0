/*
 * Binds the five annotated views of SelectAreaActivity by id after the parent binding has bound
 * its own, and clears them again on unbind.
 */
package com.briterel.dakahao.extra.ui.activity.other;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;
import com.briterel.dakahao.extra.ui.view.ImageTextView;

public class SelectAreaActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

    private SelectAreaActivity target;

    /**
     * Uses the window's decor view as the root for the lookups, so the content view must already
     * be set.
     */
    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.sp_province = Utils.findRequiredViewAsType(source, R.id.sp_province, "field 'sp_province'", AppCompatSpinner.class);
        target.sp_city = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'sp_city'", AppCompatSpinner.class);

        target.sp_distinct = Utils.findRequiredViewAsType(source, R.id.sp_distinct, "field 'sp_distinct'", AppCompatSpinner.class);
        target.tv_address_top = Utils.findRequiredViewAsType(source, R.id.tv_address_top, "field 'tv_address_top'", ImageTextView.class);
        target.bt_select_area = Utils.findRequiredViewAsType(source, R.id.bt_select_area, "field 'bt_select_area'", Button.class);

    }

    @Override
    public void unbind() {

        SelectAreaActivity target = this.target;
        // A second unbind throws because the first one clears target. The fields are nulled before
        // the parent unbinds its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sp_province = null;
        target.sp_city = null;
        target.sp_distinct = null;
        target.tv_address_top = null;
        target.bt_select_area = null;

        super.unbind();
    }


}
