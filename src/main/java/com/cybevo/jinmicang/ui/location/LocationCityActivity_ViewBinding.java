/*
 * ButterKnife binding for LocationCityActivity. It looks up the header TextView and the
 * RecyclerView, then attaches debounced click listeners to the two clickable views. location_ll
 * goes to onClick(View), while location_iv goes to the no-argument onClick() overload. unbind
 * clears the fields and both listeners and may be called only once.
 */
package com.cybevo.jinmicang.ui.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class LocationCityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationCityActivity target;

  /**
   * Holds location_ll and, below, location_iv, so unbind can detach their listeners.
   */
  private View view7f0a0388;

  private View view7f0a0387;

  public LocationCityActivity_ViewBinding(LocationCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationCityActivity_ViewBinding(final LocationCityActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClick'");
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the location_iv handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationCityActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.recyclerView = null;

    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;
    view7f0a0387.setOnClickListener(null);
    view7f0a0387 = null;

    super.unbind();
  }
}
