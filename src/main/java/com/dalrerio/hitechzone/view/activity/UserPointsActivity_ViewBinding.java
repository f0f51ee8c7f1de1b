/*
 * Binds the points text, the tab strip, the refresh layout and the pager of UserPointsActivity
 * from a source view into the activity's fields. unbind nulls them and forgets the activity, and
 * it may run only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserPointsActivity_ViewBinding implements Unbinder {
  private UserPointsActivity target;

  @UiThread
  public UserPointsActivity_ViewBinding(UserPointsActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointsActivity_ViewBinding(UserPointsActivity target, View source) {
    this.target = target;

    target.tvPointsValue = Utils.findRequiredViewAsType(source, R.id.tv_points_value, "field 'tvPointsValue'", TextView.class);
    // The tab strip's id is layout_tab here, not tab_layout, so it has to match this activity's
    // own layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    // This must be a SmartRefreshLayout, or the typed lookup throws with the field name in the
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPointsActivity target = this.target;
    // Because target is nulled on the first call, calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointsValue = null;
    target.tabLayout = null;
    target.refreshLayout = null;
    target.viewPager = null;
  }
}
