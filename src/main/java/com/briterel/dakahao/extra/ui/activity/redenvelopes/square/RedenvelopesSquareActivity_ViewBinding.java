/*
 * Binds the square screen's list, header and button views to the activity's fields after the
 * toolbar base binding has run, and clears them again on unbind. Each lookup is required, so a
 * missing id or a view of the wrong type throws at bind time, with the field name in the message.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.ToolbarBaseActivity_ViewBinding;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.views.CircleImageView;

public class RedenvelopesSquareActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private RedenvelopesSquareActivity target;

  @UiThread
  public RedenvelopesSquareActivity_ViewBinding(RedenvelopesSquareActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedenvelopesSquareActivity_ViewBinding(RedenvelopesSquareActivity target, View source) {
    super(target, source);

    this.target = target;

    // The list field is bound to the rl_send id rather than an id named after the field; renaming
    // that id in the layout needs this line changed too.
    target.mList = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'mList'", IRecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", ImageTextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", ImageTextView.class);
    target.title_right_iv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'title_right_iv'", ImageView.class);
    target.bt_send_hongbao = Utils.findRequiredViewAsType(source, R.id.bt_send_hongbao, "field 'bt_send_hongbao'", ImageView.class);
  }

  @Override
  public void unbind() {
    RedenvelopesSquareActivity target = this.target;
    // Unbind may run only once; a second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_info = null;
    target.title_right_iv = null;
    target.bt_send_hongbao = null;

    // This class's fields are cleared first, then the base binding releases its own.
    super.unbind();
  }
}
