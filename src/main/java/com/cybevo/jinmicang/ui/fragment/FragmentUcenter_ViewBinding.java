/*
 * Binds the user-center fragment's views from its root view. Twenty views become FragmentUcenter
 * fields, and twenty views get a debouncing listener that passes the clicked view to the
 * fragment's single onClick(View). Three views are both: photo, name and the level question icon.
 * Each of those is looked up once, cast for the field and kept raw for its listener. Only the
 * two-argument constructor exists, so the caller supplies the root to search. unbind runs once: it
 * clears the fragment's fields, removes all twenty listeners, then calls the base binding's
 * unbind.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.cybevo.jinmicang.weight.MyGridView;

public class FragmentUcenter_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentUcenter target;

  /**
   * Each of these twenty fields holds a clicked view solely so unbind can remove its listener.
   */
  private View uphotoView;

  private View unameView;

  private View settingView;

  private View balanceLlView;

  private View scoreLlView;

  private View footprintLlView;

  private View focussLlView;

  private View collectLlView;

  private View bankcardLlView;

  private View cardLlView;

  private View orderLlView;

  private View orderCl1View;

  private View orderCl2View;

  private View orderCl3View;

  private View orderCl4View;

  private View orderCl5View;

  private View cuenterCouponClView;

  private View cuenterScoreClView;

  private View levelQesView;

  private View billRecordView;

  /**
   * A missing id or a view of the wrong class throws while binding, and the description names the
   * field or method involved.
   */
  public FragmentUcenter_ViewBinding(final FragmentUcenter target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The string names both uses, so an error message shows which field and which handler the
    // missing view serves.
    view = Utils.findRequiredView(source, R.id.fg_ucenter_uphoto, "field 'photoIv' and method 'onClick'");
    target.photoIv = Utils.castView(view, R.id.fg_ucenter_uphoto, "field 'photoIv'", ImageView.class);
    uphotoView = view;
    // The listener captures the final target and reaches the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_uname, "field 'nameTv' and method 'onClick'");
    target.nameTv = Utils.castView(view, R.id.fg_ucenter_uname, "field 'nameTv'", TextView.class);
    unameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tipTv is display only: it is found and cast, with no listener.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_tip, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_ucenter_level_qes, "field 'levelQesIv' and method 'onClick'");
    target.levelQesIv = Utils.castView(view, R.id.fg_ucenter_level_qes, "field 'levelQesIv'", ImageView.class);
    levelQesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_level_iv, "field 'levelTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_collect, "field 'collectTv'", TextView.class);
    target.focussTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_focuss, "field 'focussTv'", TextView.class);
    target.footprintTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_footprint, "field 'footprintTv'", TextView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_order, "field 'orderTv'", TextView.class);
    // Five number labels whose ids share their digit with the order_cl1 to order_cl5 click targets
    // bound below.
    target.orderNum1 = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_order_tv1_num, "field 'orderNum1'", TextView.class);
    target.orderNum2 = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_order_tv2_num, "field 'orderNum2'", TextView.class);
    target.orderNum3 = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_order_tv3_num, "field 'orderNum3'", TextView.class);
    target.orderNum4 = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_order_tv4_num, "field 'orderNum4'", TextView.class);
    target.orderNum5 = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_order_tv5_num, "field 'orderNum5'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_coupon, "field 'couponTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_score, "field 'scoreTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_balance, "field 'balanceTv'", TextView.class);
    target.bankCardTv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_bank_card, "field 'bankCardTv'", TextView.class);
    // MyGridView is the project's own grid class, stored only as a field here without listeners.
    target.menuGv = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_icon_gv, "field 'menuGv'", MyGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_ucenter_rv, "field 'recyclerView'", RecyclerView.class);
    // From here on the views are click-only. The fragment has no field for them, so the clicked
    // view passed to onClick is the one way it learns which was tapped.
    view = Utils.findRequiredView(source, R.id.fg_ucenter_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_balance_ll, "method 'onClick'");
    balanceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_score_ll, "method 'onClick'");
    scoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_footprint_ll, "method 'onClick'");
    footprintLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_focuss_ll, "method 'onClick'");
    focussLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_collect_ll, "method 'onClick'");
    collectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_bankcard_ll, "method 'onClick'");
    bankcardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_card_ll, "method 'onClick'");
    cardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_order_ll, "method 'onClick'");
    orderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five order cells share the one handler, so onClick has to switch on their ids to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.fg_ucenter_order_cl1, "method 'onClick'");
    orderCl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_order_cl2, "method 'onClick'");
    orderCl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_order_cl3, "method 'onClick'");
    orderCl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_order_cl4, "method 'onClick'");
    orderCl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_ucenter_order_cl5, "method 'onClick'");
    orderCl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two ids are spelled fg_cuenter rather than fg_ucenter, and the spelling here has to
    // match the id in the layout resource.
    view = Utils.findRequiredView(source, R.id.fg_cuenter_coupon_cl, "method 'onClick'");
    cuenterCouponClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_cuenter_score_cl, "method 'onClick'");
    cuenterScoreClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last. A new click target needs the same three pieces: a holder field, a lookup with
    // its listener, and a detach in unbind.
    view = Utils.findRequiredView(source, R.id.fg_ucenter_bill_record, "method 'onClick'");
    billRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUcenter target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first, so fragment code that runs after unbind sees null for
    // every bound view.
    target.photoIv = null;
    target.nameTv = null;
    target.tipTv = null;
    target.levelQesIv = null;
    target.levelTv = null;
    target.collectTv = null;
    target.focussTv = null;
    target.footprintTv = null;
    target.orderTv = null;
    target.orderNum1 = null;
    target.orderNum2 = null;
    target.orderNum3 = null;
    target.orderNum4 = null;
    target.orderNum5 = null;
    target.couponTv = null;
    target.scoreTv = null;
    target.balanceTv = null;
    target.bankCardTv = null;
    target.menuGv = null;
    target.recyclerView = null;

    // Detaching the twenty listeners drops their hold on the fragment, so views that outlive the
    // binding no longer call into it.
    uphotoView.setOnClickListener(null);
    uphotoView = null;
    unameView.setOnClickListener(null);
    unameView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    balanceLlView.setOnClickListener(null);
    balanceLlView = null;
    scoreLlView.setOnClickListener(null);
    scoreLlView = null;
    footprintLlView.setOnClickListener(null);
    footprintLlView = null;
    focussLlView.setOnClickListener(null);
    focussLlView = null;
    collectLlView.setOnClickListener(null);
    collectLlView = null;
    bankcardLlView.setOnClickListener(null);
    bankcardLlView = null;
    cardLlView.setOnClickListener(null);
    cardLlView = null;
    orderLlView.setOnClickListener(null);
    orderLlView = null;
    orderCl1View.setOnClickListener(null);
    orderCl1View = null;
    orderCl2View.setOnClickListener(null);
    orderCl2View = null;
    orderCl3View.setOnClickListener(null);
    orderCl3View = null;
    orderCl4View.setOnClickListener(null);
    orderCl4View = null;
    orderCl5View.setOnClickListener(null);
    orderCl5View = null;
    cuenterCouponClView.setOnClickListener(null);
    cuenterCouponClView = null;
    cuenterScoreClView.setOnClickListener(null);
    cuenterScoreClView = null;
    levelQesView.setOnClickListener(null);
    levelQesView = null;
    billRecordView.setOnClickListener(null);
    billRecordView = null;

    // The base binding's unbind comes last, after all of this class's own references are gone.
    super.unbind();
  }
}
