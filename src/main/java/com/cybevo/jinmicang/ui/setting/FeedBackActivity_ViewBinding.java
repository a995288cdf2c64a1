/*
 * Connects the feedback form's views to a FeedBackActivity. The constructor looks up the content
 * and phone EditTexts, the rating bar and the upload RecyclerView by id and stores them in the
 * activity's fields. It then gives the input and submit views debounced listeners that both call
 * the activity's single onClick, which tells them apart by id. unbind undoes all of this and may
 * run only once per binding.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.xl.ratingbar.MyRatingBar;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind finds null and throws IllegalStateException.
   */
  private FeedBackActivity target;

  /**
   * Kept only so unbind can detach its listener, because the activity has no field for this view.
   */
  private View feedBackInputView;

  private View feedBackBtnView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.feed_back_content, "field 'contentEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.feed_back_tel, "field 'phoneEt'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", MyRatingBar.class);
    target.uploadRv = Utils.findRequiredViewAsType(source, R.id.feed_back_rv, "field 'uploadRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.feed_back_input, "method 'onClick'");
    feedBackInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_btn, "method 'onClick'");
    feedBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.phoneEt = null;
    target.ratingBar = null;
    target.uploadRv = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // that capture the activity.
    feedBackInputView.setOnClickListener(null);
    feedBackInputView = null;
    feedBackBtnView.setOnClickListener(null);
    feedBackBtnView = null;

    super.unbind();
  }
}
