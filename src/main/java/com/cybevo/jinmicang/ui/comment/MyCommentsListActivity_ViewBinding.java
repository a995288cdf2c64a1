/*
 * Binds MyCommentsListActivity's refresh layout, comment list, comment count label, user photo and
 * user name views to their fields by id under one root view, and nulls those fields again on
 * unbind. The base binding runs first in the constructor and last in unbind, so the parent's views
 * are bound before these and released after them. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is absent from the layout.
 */
package com.cybevo.jinmicang.ui.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCommentsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCommentsListActivity target;

  @UiThread
  public MyCommentsListActivity_ViewBinding(MyCommentsListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentsListActivity_ViewBinding(MyCommentsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comm_list_rv, "field 'commentRv'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'numTv'", TextView.class);
    target.uphotoIv = Utils.findRequiredViewAsType(source, R.id.comm_list_iv, "field 'uphotoIv'", ImageView.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.comm_list_uname, "field 'unameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCommentsListActivity target = this.target;
    // A second unbind throws instead of passing silently, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.commentRv = null;
    target.numTv = null;
    target.uphotoIv = null;
    target.unameTv = null;

    super.unbind();
  }
}
