/*
 * Looks up the comment list screen's refresh layout, list, count label, tab group and four tab
 * buttons by id, and assigns them to CommentsListActivity's fields. unbind nulls the same fields
 * and then lets the base binding release its own.
 */
package com.cybevo.jinmicang.ui.comment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentsListActivity target;

  @UiThread
  public CommentsListActivity_ViewBinding(CommentsListActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsListActivity_ViewBinding(CommentsListActivity target, View source) {
    // The base binding runs first, so its views are bound before this class's fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the stated class, and
    // the message names the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comm_list_rv, "field 'commentRv'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'numTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.comm_rgp, "field 'radioGroup'", RadioGroup.class);
    target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.comm_rbtn1, "field 'rbtn1'", RadioButton.class);
    target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.comm_rbtn2, "field 'rbtn2'", RadioButton.class);
    target.rbtn3 = Utils.findRequiredViewAsType(source, R.id.comm_rbtn3, "field 'rbtn3'", RadioButton.class);
    target.rbtn4 = Utils.findRequiredViewAsType(source, R.id.comm_rbtn4, "field 'rbtn4'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CommentsListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.commentRv = null;
    target.numTv = null;
    target.radioGroup = null;
    target.rbtn1 = null;
    target.rbtn2 = null;
    target.rbtn3 = null;
    target.rbtn4 = null;

    // The base binding releases its own views only after this class's fields are nulled.
    super.unbind();
  }
}
