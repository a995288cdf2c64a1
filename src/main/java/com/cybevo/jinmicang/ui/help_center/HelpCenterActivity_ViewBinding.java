/*
 * Connects HelpCenterActivity to its layout. It finds each required view, assigns it to the
 * activity's fields, and sends clicks on the online, buy_phone and service_phone views to
 * target.onClick. It keeps the clicked views so that unbind can remove their listeners and clear
 * every reference to the activity.
 */
package com.cybevo.jinmicang.ui.help_center;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HelpCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpCenterActivity target;

  private View view7f0a0243;

  private View view7f0a00b4;

  private View view7f0a0507;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_center_rv, "field 'recyclerView'", RecyclerView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.help_center_work_time, "field 'workTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_center_online, "method 'onClick'");
    view7f0a0243 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one tap
    // does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_phone, "method 'onClick'");
    view7f0a00b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_phone, "method 'onClick'");
    view7f0a0507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.workTime = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
    view7f0a00b4.setOnClickListener(null);
    view7f0a00b4 = null;
    view7f0a0507.setOnClickListener(null);
    view7f0a0507 = null;

    super.unbind();
  }
}
