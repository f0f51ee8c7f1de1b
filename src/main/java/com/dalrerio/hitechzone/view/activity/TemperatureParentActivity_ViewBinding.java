/*
 * Connects TemperatureParentActivity's seven @BindView fields to the views with matching ids under
 * a root view, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root. findRequiredViewAsType fails at bind time when an id is missing
 * or has the wrong view type, and its message names the field. unbind works once: it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TemperatureParentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as released.
   */
  private TemperatureParentActivity target;

  @UiThread
  public TemperatureParentActivity_ViewBinding(TemperatureParentActivity target) {
    // The decor view holds the whole window, so every id in the content layout is found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemperatureParentActivity_ViewBinding(TemperatureParentActivity target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind reaches the guard above.
    this.target = null;

    target.spinner = null;
    target.refreshLayout = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTemperature = null;
    target.tvState = null;
    target.tvTime = null;
  }
}
