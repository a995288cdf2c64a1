/*
 * Connects EditActivity to its layout by looking up each required view by id and assigning it to
 * the activity's fields. Clicks on the avatar, date, logout and submit views are routed to
 * EditActivity.onClick through debounced listeners. The binding keeps its own references to those
 * four views so unbind can detach their listeners. unbind then clears every field it set, and a
 * second call fails.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.RoundImageView;

public class EditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditActivity target;

  private View uPhotoView;
  private View dateView;
  private View logoutView;
  private View submitView;

  /**
   * Binds against the window's decor view, so the layout must already be set: every lookup is
   * required and throws when an id is missing.
   */
  @UiThread
  public EditActivity_ViewBinding(EditActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.edit_uphoto, "field 'uPhoto' and method 'onClick'");
    target.uPhoto = Utils.castView(view, R.id.edit_uphoto, "field 'uPhoto'", RoundImageView.class);
    uPhotoView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.edit_uname, "field 'nameEt'", EditText.class);
    target.signEt = Utils.findRequiredViewAsType(source, R.id.edit_sign, "field 'signEt'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.edit_rgp, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.edit_date, "field 'dateTv' and method 'onClick'");
    target.dateTv = Utils.castView(view, R.id.edit_date, "field 'dateTv'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Logout and submit get only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.edit_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // Nulling target first makes it the bound flag, so a repeat unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uPhoto = null;
    target.nameEt = null;
    target.signEt = null;
    target.radioGroup = null;
    target.dateTv = null;

    uPhotoView.setOnClickListener(null);
    uPhotoView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Parent bindings are released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
