/*
 * Binds the card detail layout's views into CardDetailActivity's fields and clears them again. The
 * base binding runs first, then every field is looked up by id in the given root view. unbind
 * works once, nulling each field before handing over to the base class.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;
import com.briterel.dakahao.extra.ui.view.ImageTextView;

public class CardDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CardDetailActivity target;

    /**
     * With no root view given, this constructor searches the activity window's decor view, so
     * setContentView must already have run.
     */
    @UiThread
    public CardDetailActivity_ViewBinding(CardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the target so unbind can reach it later. Fields are looked up only after super has
     * bound the toolbar views.
     */
    @UiThread
    public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when an id is missing from the layout or the view has
        // another type. The message string names the field in that error.
        target.ll_img_container = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'll_img_container'", LinearLayout.class);
        target.iv_business_img = Utils.findRequiredViewAsType(source, R.id.iv_business_img, "field 'iv_business_img'", ImageView.class);
        target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.rl_phone_container = Utils.findRequiredViewAsType(source, R.id.rl_phone_container, "field 'rl_phone_container'", RelativeLayout.class);
        target.rl_weixin_container = Utils.findRequiredViewAsType(source, R.id.rl_weixin_container, "field 'rl_weixin_container'", RelativeLayout.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
        target.iv_weixin_code = Utils.findRequiredViewAsType(source, R.id.iv_weixin_code, "field 'iv_weixin_code'", ImageView.class);
        // The address view is cast to the custom ImageTextView, so the layout must use that class
        // for this id.
        target.tv_company_addr = Utils.findRequiredViewAsType(source, R.id.tv_company_addr, "field 'tv_company_addr'", ImageTextView.class);
        target.tv_stair_classify_name = Utils.findRequiredViewAsType(source, R.id.tv_stair_classify_name, "field 'tv_stair_classify_name'", TextView.class);
        target.tv_second_classify_name = Utils.findRequiredViewAsType(source, R.id.tv_second_classify_name, "field 'tv_second_classify_name'", TextView.class);
        target.tv_individuality_brief = Utils.findRequiredViewAsType(source, R.id.tv_individuality_brief, "field 'tv_individuality_brief'", TextView.class);
        target.ll_img_p_container = Utils.findRequiredViewAsType(source, R.id.ll_img_p_container, "field 'll_img_p_container'", LinearLayout.class);
        target.ll_img1_container = Utils.findRequiredViewAsType(source, R.id.ll_img1_container, "field 'll_img1_container'", LinearLayout.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.sl_container = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'sl_container'", ScrollView.class);
    }

    @Override
    public void unbind() {
        CardDetailActivity target = this.target;

        // A second unbind throws because the target reference was cleared by the first one.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The target reference is cleared before the fields, so later calls hit the check above.
        this.target = null;

        target.ll_img_container = null;
        target.iv_business_img = null;
        target.iv_portrait = null;
        target.tv_name = null;
        target.tv_position = null;
        target.rl_phone_container = null;
        target.rl_weixin_container = null;
        target.tv_phone = null;
        target.tv_weixin = null;
        target.iv_weixin_code = null;
        target.tv_company_addr = null;
        target.tv_stair_classify_name = null;
        target.tv_second_classify_name = null;
        target.tv_individuality_brief = null;
        target.ll_img_p_container = null;
        target.ll_img1_container = null;
        target.iv_img = null;
        target.sl_container = null;

        // The base class clears its own toolbar bindings last, after this class's fields.
        super.unbind();
    }
}
