/*
 * Binds the comment-form views of CommentActivity. The constructor looks up three rating bars, the
 * text box and the upload list by id, stores them in the activity's fields, and wires the submit
 * button to the activity's onClick. unbind later nulls those fields and detaches the listener, and
 * it can succeed only once per binding.
 */
package com.cybevo.jinmicang.ui.comment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.xl.ratingbar.MyRatingBar;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  private View view7f0a00f2;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no explicit root, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar1, "field 'ratingBar'", MyRatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2, "field 'ratingBar2'", MyRatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar3, "field 'ratingBar3'", MyRatingBar.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'et'", EditText.class);
    target.uploadRv = Utils.findRequiredViewAsType(source, R.id.feed_back_rv, "field 'uploadRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onClick'");
    // The button is kept in a field so that unbind can remove its listener later.
    view7f0a00f2 = view;
    // The debouncing wrapper passes only the first of closely spaced clicks on to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.et = null;
    target.uploadRv = null;

    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;

    super.unbind();
  }
}
