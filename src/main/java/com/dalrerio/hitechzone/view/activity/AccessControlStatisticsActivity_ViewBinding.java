/*
 * Wires the four views of AccessControlStatisticsActivity's layout (a spinner, tabs, a refresh
 * layout and a pager) into the activity's fields, and clears them again on unbind. The
 * one-argument constructor searches the activity's whole window, while the two-argument one
 * searches any root view it is given. Each lookup throws an exception naming the field when the id
 * is absent or the view has another type. unbind may be called only once after construction.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AccessControlStatisticsActivity_ViewBinding implements Unbinder {
  private AccessControlStatisticsActivity target;

  @UiThread
  public AccessControlStatisticsActivity_ViewBinding(AccessControlStatisticsActivity target) {
    // The decor view covers the whole window, so the activity's content view must already be set
    // when this runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessControlStatisticsActivity_ViewBinding(AccessControlStatisticsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class, so a layout
    // change of id or type surfaces here rather than later.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessControlStatisticsActivity target = this.target;
    // The first unbind leaves target null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binder keeps no link to the
    // activity afterwards.
    this.target = null;

    target.spinner = null;
    target.tabLayout = null;
    target.refreshLayout = null;
    target.viewPager = null;
  }
}
