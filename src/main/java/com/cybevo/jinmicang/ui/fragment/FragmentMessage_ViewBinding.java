/*
 * Connects the message fragment's layout to its fields and click handler. The constructor finds
 * the refresh layout, list, unread counter and three category icons and badges in the source view,
 * and routes clicks on the express, notice, system and read-all views to the fragment's single
 * onClick. It keeps the four clickable views so unbind can detach their listeners after clearing
 * the fragment's fields, and ends with the base class's unbind.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fragment_ViewBinding类用哦啊连接Fragment的视图
 */
public class FragmentMessage_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only while bound; unbind sets it to null so a second call is refused.
   */
  private FragmentMessage target;

  private View view10fa;

  private View view10fd;

  private View view10fe;

  private View view10fc;

  public FragmentMessage_ViewBinding(final FragmentMessage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_message_rv, "field 'recyclerView'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.fg_message_num, "field 'numTv'", TextView.class);
    target.expressIv = Utils.findRequiredViewAsType(source, R.id.express_iv, "field 'expressIv'", ImageView.class);
    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.notice_iv, "field 'noticeIv'", ImageView.class);
    target.systemIv = Utils.findRequiredViewAsType(source, R.id.system_iv, "field 'systemIv'", ImageView.class);
    target.expressNum = Utils.findRequiredViewAsType(source, R.id.fg_message_express_num, "field 'expressNum'", TextView.class);
    target.noticeNum = Utils.findRequiredViewAsType(source, R.id.fg_message_notice_num, "field 'noticeNum'", TextView.class);
    target.systemNum = Utils.findRequiredViewAsType(source, R.id.fg_message_system_num, "field 'systemNum'", TextView.class);
    // The four clickable views have no fields on the fragment; they are kept here only so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.fg_message_express, "method 'onClick'");
    view10fa = view;
    // Every listener forwards to the same onClick, which tells the views apart by id; the
    // debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_message_notice, "method 'onClick'");
    view10fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_message_system, "method 'onClick'");
    view10fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_message_read_all, "method 'onClick'");
    view10fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMessage target = this.target;
    // Throws on a repeated unbind instead of reaching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.numTv = null;
    target.expressIv = null;
    target.noticeIv = null;
    target.systemIv = null;
    target.expressNum = null;
    target.noticeNum = null;
    target.systemNum = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after
    // unbinding.
    view10fa.setOnClickListener(null);
    view10fa = null;
    view10fd.setOnClickListener(null);
    view10fd = null;
    view10fe.setOnClickListener(null);
    view10fe = null;
    view10fc.setOnClickListener(null);
    view10fc = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
