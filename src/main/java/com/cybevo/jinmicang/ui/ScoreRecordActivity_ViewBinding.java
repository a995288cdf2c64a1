/*
 * Binds ScoreRecordActivity's refresh layout, score list and score text view from a root view, and
 * sends clicks on the ranking and back views to the activity's single onClick through debouncing
 * listeners. The one-argument constructor uses the activity window's decor view as that root.
 * unbind releases everything in reverse: it nulls the activity's fields, detaches both listeners,
 * then lets the base binding release its own views, and a second call throws because the target is
 * already gone.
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

public class ScoreRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ScoreRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed on the ranking view.
   */
  private View view7f0a04eb;

  private View view7f0a04e7;

  public ScoreRecordActivity_ViewBinding(ScoreRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreRecordActivity_ViewBinding(final ScoreRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.score_rv, "field 'recyclerView'", RecyclerView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_score, "field 'scoreTv'", TextView.class);
    // findRequiredView fails with an error naming "method 'onClick'" when the layout lacks this
    // id, so a renamed view surfaces at bind time rather than as a dead button.
    view7f0a04eb = Utils.findRequiredView(source, R.id.score_sign_ranking, "method 'onClick'");
    view7f0a04eb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f0a04e7 = Utils.findRequiredView(source, R.id.score_back, "method 'onClick'");
    view7f0a04e7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScoreRecordActivity target = this.target;
    // Guards against double unbind; clearing target first makes every later call land here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.scoreTv = null;

    view7f0a04eb.setOnClickListener(null);
    view7f0a04eb = null;
    view7f0a04e7.setOnClickListener(null);
    view7f0a04e7 = null;

    // Base class bindings are released last, after this class has dropped its own references.
    super.unbind();
  }
}
