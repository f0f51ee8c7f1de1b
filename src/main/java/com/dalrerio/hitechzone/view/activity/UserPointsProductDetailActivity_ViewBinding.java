/*
 * Connects the points-product detail screen's seven view fields to views in its layout, and
 * detaches them again, through Butter Knife's Unbinder. The one-argument constructor looks the
 * views up in the activity window's decor view, and the two-argument one searches any root it is
 * given. unbind clears every field and may run only once per binding.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserPointsProductDetailActivity_ViewBinding implements Unbinder {
  private UserPointsProductDetailActivity target;

  @UiThread
  public UserPointsProductDetailActivity_ViewBinding(UserPointsProductDetailActivity target) {
    // Searching the decor view covers the whole window content, so this form needs the activity's
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointsProductDetailActivity_ViewBinding(UserPointsProductDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The tvPointsValue field is bound to the tv_value id, so its name and its layout id differ.
    target.tvPointsValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvPointsValue'", TextView.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.btExchange = Utils.findRequiredViewAsType(source, R.id.bt_exchange, "field 'btExchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPointsProductDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPointsValue = null;
    target.tvValidTime = null;
    target.tvCount = null;
    target.btExchange = null;
  }
}
