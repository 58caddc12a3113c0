/*
 * Binds UpCardActivity's view fields to the views with matching ids under a root view, and sets
 * them back to null on unbind. The target is kept so that unbind can tell whether the bindings
 * were already cleared.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class UpCardActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private UpCardActivity target;

    @UiThread
    public UpCardActivity_ViewBinding(UpCardActivity target) {
        // Uses the activity window's decor view as the root, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpCardActivity_ViewBinding(UpCardActivity target, View source) {
        // The toolbar base class binds its own views first.
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType throws if a view is missing or has another type, and the
        // quoted field name appears in the message.
        target.rg_code = Utils.findRequiredViewAsType(source, R.id.rg_code, "field 'rg_code'", RadioGroup.class);
        target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
        target.rb_area = Utils.findRequiredViewAsType(source, R.id.rb_area, "field 'rb_area'", RadioButton.class);
        target.sp_province = Utils.findRequiredViewAsType(source, R.id.sp_province, "field 'sp_province'", AppCompatSpinner.class);
        target.sp_city = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'sp_city'", AppCompatSpinner.class);
        target.sp_distinct = Utils.findRequiredViewAsType(source, R.id.sp_distinct, "field 'sp_distinct'", AppCompatSpinner.class);
        target.rb_use = Utils.findRequiredViewAsType(source, R.id.rb_use, "field 'rb_use'", RadioButton.class);
        target.rb_not_use = Utils.findRequiredViewAsType(source, R.id.rb_not_use, "field 'rb_not_use'", RadioButton.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
        target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
        target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
        target.ll_container_discount = Utils.findRequiredViewAsType(source, R.id.ll_container_discount, "field 'll_container_discount'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UpCardActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be released while the activity object still
        // exists.
        target.rg_code = null;
        target.rb_all = null;
        target.rb_area = null;
        target.sp_province = null;
        target.sp_city = null;
        target.sp_distinct = null;
        target.rb_use = null;
        target.rb_not_use = null;
        target.et_code = null;
        target.rv_price = null;
        target.tv_yue = null;
        target.tv_charge = null;
        target.tv_total = null;
        target.bt_submit = null;
        target.ll_container_discount = null;

        // The base bindings are cleared after this class's own fields.
        super.unbind();
    }
}
