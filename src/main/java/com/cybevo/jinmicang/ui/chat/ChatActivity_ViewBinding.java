/*
 * Binds the chat screen's list and input field to ChatActivity's fields. Clicks on send, image and
 * report go to its onClick(View), which tells them apart by the clicked view's id. The three
 * clicked views are kept here only so unbind can detach their listeners. unbind throws if it
 * already ran; otherwise it clears the activity's two fields, removes the listeners and finishes
 * with the base binding's unbind.
 */
package com.cybevo.jinmicang.ui.chat;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class ChatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatActivity target;

  private View sendView;

  private View imageView;

  private View reportView;

  /**
   * The one-argument form searches the window's decor view, so it needs the content view already
   * set.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'recyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.chat_et, "field 'contentEt'", EditText.class);
    // Each lookup fails here, at binding time, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.chat_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_image, "method 'onClick'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_report, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentEt = null;

    sendView.setOnClickListener(null);
    sendView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    super.unbind();
  }
}
