/*
 * Binds the five views of LocationActivity by id into its fields and sets them to null again on
 * unbind. It builds on the base activity binding, whose constructor runs first and whose unbind
 * runs last.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  public LocationActivity_ViewBinding(LocationActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here rather than
    // leaving the field null.
    target.root = Utils.findRequiredViewAsType(source, R.id.location_root, "field 'root'", ConstraintLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'mMapView'", MapView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.location_content, "field 'contentTv'", TextView.class);
    target.openIv = Utils.findRequiredViewAsType(source, R.id.location_open_map, "field 'openIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mMapView = null;
    target.titleTv = null;
    target.contentTv = null;
    target.openIv = null;

    super.unbind();
  }
}
