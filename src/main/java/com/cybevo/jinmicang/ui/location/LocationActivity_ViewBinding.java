/*
 * ButterKnife binding for LocationActivity. The constructor looks up the header TextView and the
 * RecyclerView in the given view tree. It attaches debounced click listeners to location_iv and
 * location_ll, and both listeners call onClick(View), which tells them apart by id. unbind clears
 * the fields and listeners and may run only once. The one-argument constructor binds against the
 * window's decor view.
 */
package com.cybevo.jinmicang.ui.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  /**
   * Kept only so unbind can detach the listener from location_iv; view7f0a0388 does the same for
   * location_ll.
   */
  private View view7f0a0387;

  private View view7f0a0388;

  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the id.
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.location_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClick'");
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    LocationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.recyclerView = null;

    view7f0a0387.setOnClickListener(null);
    view7f0a0387 = null;
    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;

    super.unbind();
  }
}
