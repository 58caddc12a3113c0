/*
 * Looks up the activity's comment list, input box and publish button in a root view and clears
 * them again in unbind, while the parent binding handles the toolbar views.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class ProblemResponseDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ProblemResponseDetailActivity target;

    @UiThread
    public ProblemResponseDetailActivity_ViewBinding(ProblemResponseDetailActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemResponseDetailActivity_ViewBinding(ProblemResponseDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails when an id is missing or has another view type.
        target.mList = Utils.findRequiredViewAsType(source, R.id.problem_comment_recycler, "field 'mList'", IRecyclerView.class);
        target.mPubEd = Utils.findRequiredViewAsType(source, R.id.problem_comment_pub_ed, "field 'mPubEd'", EditText.class);
        target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.problem_comment_pub_btn, "field 'mPubBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ProblemResponseDetailActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mList = null;
        target.mPubEd = null;
        target.mPubBtn = null;
        // The parent clears its own bindings after these fields.
        super.unbind();
    }
}
