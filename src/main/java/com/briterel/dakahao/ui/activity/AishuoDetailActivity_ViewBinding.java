/*
 * Finds the five AishuoDetailActivity view fields by layout id and writes them straight into the
 * activity: the list, the comment input, the share and collect icons, and the publish button. This
 * runs after the toolbar base binding. unbind clears them in the same order and then lets the base
 * class clear its own. Each lookup throws if the id is missing or the view is of another type.
 */
package com.briterel.dakahao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;

public class AishuoDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AishuoDetailActivity target;

  @UiThread
  public AishuoDetailActivity_ViewBinding(AishuoDetailActivity target) {
    // With no explicit root, the search starts from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AishuoDetailActivity_ViewBinding(AishuoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.homedetail_RecyclerView, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.homedetail_pub_ed, "field 'mPubEd'", EditText.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.home_detail_share, "field 'mShareIv'", ImageView.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.homedetail_pub_btn, "field 'mPubBtn'", Button.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.homedetail_collect_iv, "field 'mCollectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AishuoDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind ends here with
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mPubEd = null;
    target.mShareIv = null;
    target.mPubBtn = null;
    target.mCollectIv = null;

    super.unbind();
  }
}
