/*
 * Wires SignActivity's header views, sign button and date label to its fields. Clicks on the sign,
 * back, previous-month, next-month and score-record views go to its single onClick, which switches
 * on the view id. Each clicked view is kept in its own field so unbind can remove every listener.
 * unbind clears the activity's fields first and throws if it runs twice.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class SignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignActivity target;

  /**
   * Five view fields hold the click sources; of these, only the sign button is also stored in the
   * activity.
   */
  private View signBtnView;

  private View backView;

  private View prePageView;

  private View nextPageView;

  private View scoreRecordView;

  public SignActivity_ViewBinding(SignActivity target) {
    // Binds against the decor view so that ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.uphotoIv = Utils.findRequiredViewAsType(source, R.id.sign_uphoto, "field 'uphotoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.sign_uname, "field 'nameTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.sign_level, "field 'levelTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.sign_score, "field 'scoreTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.sign_tip, "field 'tipTv'", TextView.class);
    // The sign button is looked up once and used both as a typed field and as a click source;
    // castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onClick'");
    target.signBtn = Utils.castView(view, R.id.sign_btn, "field 'signBtn'", Button.class);
    signBtnView = view;
    // Every listener forwards the clicked view, so onClick can tell the buttons apart by id; the
    // debouncing base drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    // Back, the month arrows and score record have no field in the activity, only a listener, so
    // their descriptions mention just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pre, "method 'onClick'");
    prePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_score_record, "method 'onClick'");
    scoreRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uphotoIv = null;
    target.nameTv = null;
    target.levelTv = null;
    target.scoreTv = null;
    target.tipTv = null;
    target.signBtn = null;
    target.dateTv = null;

    // Each listener holds the activity through target, so it is removed before its view reference
    // is dropped.
    signBtnView.setOnClickListener(null);
    signBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    prePageView.setOnClickListener(null);
    prePageView = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;
    scoreRecordView.setOnClickListener(null);
    scoreRecordView = null;

    super.unbind();
  }
}
