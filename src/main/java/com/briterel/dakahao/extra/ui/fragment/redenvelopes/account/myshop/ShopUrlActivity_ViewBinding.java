/*
 * Binds ShopUrlActivity's six form views by resource id, after its base class binding has bound
 * the toolbar views. With no view given it searches the window's decor view. unbind clears these
 * fields first, then lets the base binding release its own, and may run only once.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ShopUrlActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ShopUrlActivity target;

    @UiThread
    public ShopUrlActivity_ViewBinding(ShopUrlActivity target) {
        // The decor view holds the whole activity layout, so every id below can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopUrlActivity_ViewBinding(ShopUrlActivity target, View source) {
        // The base binding runs before this class's lookups, so the inherited views are bound
        // first.
        super(target, source);
        this.target = target;

        // Every lookup is required, so a missing id or mismatched view type makes construction
        // throw.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
        target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", EditText.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", EditText.class);
    }

    @Override
    public void unbind() {
        ShopUrlActivity target = this.target;
        // Calling unbind again after the target was dropped throws instead of clearing a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_url = null;
        target.iv_pic = null;
        target.bt_sure = null;
        target.ll_price = null;
        target.tv_price = null;

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
