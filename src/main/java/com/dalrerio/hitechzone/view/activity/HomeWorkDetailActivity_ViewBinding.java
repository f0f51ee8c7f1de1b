/*
 * Binds HomeWorkDetailActivity's attachment container and attachment list fields to their views by
 * id and clears both on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class HomeWorkDetailActivity_ViewBinding implements Unbinder {
  private HomeWorkDetailActivity target;

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached to
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so both views are
    // required in the layout the activity uses.
    target.layoutFiles = Utils.findRequiredViewAsType(source, R.id.layout_files, "field 'layoutFiles'", LinearLayout.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkDetailActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFiles = null;
    target.lvFiles = null;
  }
}
