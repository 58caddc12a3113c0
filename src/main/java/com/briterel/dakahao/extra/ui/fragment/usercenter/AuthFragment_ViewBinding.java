/*
 * Binds the seven views AuthFragment uses from its inflated layout and clears them on unbind. The
 * constructor looks up each id and writes the view into the fragment's field of the same name, and
 * unbind drops the target and then nulls those fields.
 */
package com.briterel.dakahao.extra.ui.fragment.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.dakahao.R;

public class AuthFragment_ViewBinding implements Unbinder {
    private AuthFragment target;

    @UiThread
    public AuthFragment_ViewBinding(AuthFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, naming the
        // field in the message, so a broken layout fails at bind time rather than at first use.
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.my_login_btn = Utils.findRequiredViewAsType(source, R.id.my_login_btn, "field 'my_login_btn'", Button.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_daka_auth = Utils.findRequiredViewAsType(source, R.id.tv_daka_auth, "field 'tv_daka_auth'", TextView.class);
        target.tv_enterprise_auth = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_auth, "field 'tv_enterprise_auth'", TextView.class);
        target.ck_daka = Utils.findRequiredViewAsType(source, R.id.ck_daka, "field 'ck_daka'", ImageView.class);
        target.ck_enterprise = Utils.findRequiredViewAsType(source, R.id.ck_enterprise, "field 'ck_enterprise'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running again. After unbind
        // the fragment's view fields are null and must not be touched.
        this.target = null;

        target.ll_login = null;
        target.my_login_btn = null;
        target.ll_content = null;
        target.tv_daka_auth = null;
        target.tv_enterprise_auth = null;
        target.ck_daka = null;
        target.ck_enterprise = null;
    }
}
