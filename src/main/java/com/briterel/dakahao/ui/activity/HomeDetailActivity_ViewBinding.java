/*
 * Butter Knife binding for HomeDetailActivity. After the base toolbar bindings run, it finds five
 * views in the given root and assigns them to the activity's fields: the comment list, the input
 * box, the share icon, the publish button and the collect icon. unbind nulls the same five fields
 * and then runs the base unbind.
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

public class HomeDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private HomeDetailActivity target;

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an exception that names the field when its id is missing
    // from the layout or has a different type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.homedetail_RecyclerView, "field 'mList'", IRecyclerView.class);
    target.mPubEd = Utils.findRequiredViewAsType(source, R.id.homedetail_pub_ed, "field 'mPubEd'", EditText.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.home_detail_share, "field 'mShareIv'", ImageView.class);
    target.mPubBtn = Utils.findRequiredViewAsType(source, R.id.homedetail_pub_btn, "field 'mPubBtn'", Button.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.homedetail_collect_iv, "field 'mCollectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeDetailActivity target = this.target;
    // The target is nulled before the fields, so calling unbind twice throws instead of clearing
    // again.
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
