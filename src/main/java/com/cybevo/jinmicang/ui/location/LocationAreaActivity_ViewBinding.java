/*
 * ButterKnife binding for LocationAreaActivity. It looks up the header TextView and the
 * RecyclerView, and it routes debounced clicks on location_ll to onClick(View). unbind clears
 * those fields and the listener and may be called only once. The one-argument constructor binds
 * against the window's decor view.
 */
package com.cybevo.jinmicang.ui.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class LocationAreaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationAreaActivity target;

  /**
   * Kept so unbind can remove the location_ll listener.
   */
  private View view7f0a0388;

  public LocationAreaActivity_ViewBinding(LocationAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationAreaActivity_ViewBinding(final LocationAreaActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.location_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location_ll, "method 'onClick'");
    view7f0a0388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationAreaActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.recyclerView = null;

    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;

    super.unbind();
  }
}
