/*
 * Wires ExpressInfoActivity's annotated fields and its copy button to views found under a root
 * view, and undoes that wiring on unbind. The one-argument constructor uses the window's decor
 * view as that root, so it must run after the activity's content view is set.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class ExpressInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExpressInfoActivity target;

  private View expressCopyView;

  @UiThread
  public ExpressInfoActivity_ViewBinding(ExpressInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressInfoActivity_ViewBinding(final ExpressInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and type-checked: a missing id or a view of another type throws at
    // bind time, with the field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.express_title, "field 'titleTv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.express_iv, "field 'iv'", ImageView.class);
    target.enameTv = Utils.findRequiredViewAsType(source, R.id.express_ename, "field 'enameTv'", TextView.class);
    target.ecodeTv = Utils.findRequiredViewAsType(source, R.id.express_ecode, "field 'ecodeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.express_info_rv, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.express_copy, "method 'onClick'");
    expressCopyView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a burst
    // of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExpressInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice; the fields and
    // the click listener are released before the base class unbinds its own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.iv = null;
    target.enameTv = null;
    target.ecodeTv = null;
    target.recyclerView = null;

    expressCopyView.setOnClickListener(null);
    expressCopyView = null;

    super.unbind();
  }
}
