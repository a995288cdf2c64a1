/*
 * Binds NoticeExpressActivity's refresh layout and list view to its fields and clears them on
 * unbind. The one-argument constructor looks them up under the window's decor view. The
 * two-argument one uses the given root and fails if either id is missing or has the wrong type.
 */
package com.cybevo.jinmicang.ui.notice;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeExpressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeExpressActivity target;

  @UiThread
  public NoticeExpressActivity_ViewBinding(NoticeExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeExpressActivity_ViewBinding(NoticeExpressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_express_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeExpressActivity target = this.target;
    // A second unbind throws, because the first sets target to null. The two fields are cleared
    // before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
