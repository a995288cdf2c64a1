/*
 * Connects GroupDetailsActivity's annotated fields to the views in its layout and routes the
 * bottom button's taps to its onClick. The constructor finds every view at once, and unbind clears
 * them all and detaches the click listener. unbind may run only once per binding.
 */
package com.cybevo.jinmicang.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.CountDownView;
import com.cybevo.jinmicang.weight.TagTextView;

public class GroupDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether it has already run.
   */
  private GroupDetailsActivity target;

  /**
   * The button is kept here so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view7f0a0228;

  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // With no source view given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at once instead of
    // leaving a null field.
    target.hUPhoto = Utils.findRequiredViewAsType(source, R.id.group_details_uphoto, "field 'hUPhoto'", ImageView.class);
    target.hUnameTv = Utils.findRequiredViewAsType(source, R.id.group_details_uname, "field 'hUnameTv'", TextView.class);
    target.hNumTv = Utils.findRequiredViewAsType(source, R.id.group_details_g_num, "field 'hNumTv'", TextView.class);
    target.gIv = Utils.findRequiredViewAsType(source, R.id.group_details_g_iv, "field 'gIv'", ImageView.class);
    target.gnameTv = Utils.findRequiredViewAsType(source, R.id.group_details_gname, "field 'gnameTv'", TagTextView.class);
    target.gpriceTv = Utils.findRequiredViewAsType(source, R.id.group_details_g_price, "field 'gpriceTv'", TextView.class);
    target.differenceTv = Utils.findRequiredViewAsType(source, R.id.group_details_difference, "field 'differenceTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.group_details_price, "field 'priceTv'", TextView.class);
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.group_details_time_ll, "field 'timeLl'", LinearLayout.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.group_details_tip, "field 'tipTv'", TextView.class);
    View view;
    // Looked up once because the same view serves both the btn field and the click binding.
    view = Utils.findRequiredView(source, R.id.group_details_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.group_details_btn, "field 'btn'", TextView.class);
    view7f0a0228 = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap sends
    // a single share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_details_rv, "field 'recyclerView'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.group_details_time, "field 'timeTv'", TextView.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDownView'", CountDownView.class);
  }

  @Override
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hUPhoto = null;
    target.hUnameTv = null;
    target.hNumTv = null;
    target.gIv = null;
    target.gnameTv = null;
    target.gpriceTv = null;
    target.differenceTv = null;
    target.priceTv = null;
    target.timeLl = null;
    target.tipTv = null;
    target.btn = null;
    target.recyclerView = null;
    target.timeTv = null;
    target.countDownView = null;

    // Detaching the listener stops the button from calling back into the released activity.
    view7f0a0228.setOnClickListener(null);
    view7f0a0228 = null;

    // The base binding clears its own fields after this class's fields are cleared.
    super.unbind();
  }
}
