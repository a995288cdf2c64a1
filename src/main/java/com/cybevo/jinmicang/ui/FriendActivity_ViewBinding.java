/*
 * Binds FriendActivity's annotated fields and click handler to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. A second unbind throws.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FriendActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View friendBtnView;

  public FriendActivity_ViewBinding(FriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so every field is
    // set before the activity uses it.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.pNumTv = Utils.findRequiredViewAsType(source, R.id.friend_p_num, "field 'pNumTv'", TextView.class);
    target.sNumTv = Utils.findRequiredViewAsType(source, R.id.friend_score_num, "field 'sNumTv'", TextView.class);
    target.comingNumTv = Utils.findRequiredViewAsType(source, R.id.friend_score_coming, "field 'comingNumTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.friend_btn, "method 'onClick'");
    friendBtnView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.pNumTv = null;
    target.sNumTv = null;
    target.comingNumTv = null;
    target.recyclerView = null;

    friendBtnView.setOnClickListener(null);
    friendBtnView = null;

    super.unbind();
  }
}
