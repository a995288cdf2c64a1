/*
 * Connects JuBaoActivity's annotated fields and its onClick to the views of its layout. The
 * constructor finds each view by id under the source view, assigns reasonTv, contentEt and
 * uploadRv, and routes clicks on the reason text and the submit button to target.onClick. unbind
 * undoes all of this and can run only once.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class JuBaoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JuBaoActivity target;

  private View reasonView;

  private View btnView;

  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public JuBaoActivity_ViewBinding(final JuBaoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.jubao_reason, "field 'reasonTv' and method 'onClick'");
    target.reasonTv = Utils.castView(view, R.id.jubao_reason, "field 'reasonTv'", TextView.class);
    reasonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.jubao_content, "field 'contentEt'", EditText.class);
    target.uploadRv = Utils.findRequiredViewAsType(source, R.id.jubao_rv, "field 'uploadRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.jubao_btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JuBaoActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonTv = null;
    target.contentEt = null;
    target.uploadRv = null;

    reasonView.setOnClickListener(null);
    reasonView = null;
    btnView.setOnClickListener(null);
    btnView = null;

    super.unbind();
  }
}
