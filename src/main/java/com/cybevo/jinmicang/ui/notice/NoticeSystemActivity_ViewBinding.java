/*
 * Binds NoticeSystemActivity's refresh layout and list view by id, from the window's decor view or
 * a given root, and clears them on unbind.
 */
package com.cybevo.jinmicang.ui.notice;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeSystemActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeSystemActivity target;

  @UiThread
  public NoticeSystemActivity_ViewBinding(NoticeSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSystemActivity_ViewBinding(NoticeSystemActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_express_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeSystemActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null. The fields are cleared
    // before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
