/*
 * Assigns FragmentSort's search box, both lists and the advert image from its inflated layout by
 * id and type, throwing an IllegalStateException naming the field if a view is missing or of the
 * wrong type. Clicks on the advert image go through a DebouncingOnClickListener to onClick, which
 * takes no argument, so the clicked view is not passed on. unbind clears the fields, detaches that
 * listener and throws if called a second time.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;

public class FragmentSort_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentSort target;

  /**
   * Kept so unbind can remove the click listener from the advert image.
   */
  private View view7f0a0199;

  public FragmentSort_ViewBinding(final FragmentSort target, View source) {
    super(target, source);

    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.fg_sort_rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.fg_sort_rv2, "field 'rv2'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.fg_sort_advert, "field 'advertIv' and method 'onClick'");
    target.advertIv = Utils.castView(view, R.id.fg_sort_advert, "field 'advertIv'", ImageView.class);
    view7f0a0199 = view;
    // Repeat clicks in quick succession are dropped, so one burst of taps starts at most one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSort target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.rv1 = null;
    target.rv2 = null;
    target.advertIv = null;

    // Detaching the listener releases its reference to the fragment.
    view7f0a0199.setOnClickListener(null);
    view7f0a0199 = null;

    super.unbind();
  }
}
