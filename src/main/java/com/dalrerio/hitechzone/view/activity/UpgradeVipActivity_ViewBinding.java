/*
 * Connects UpgradeVipActivity's one refreshRecyclerView field to the view with id
 * refresh_recycler_view, found under the window's decor view or a given root, and sets it to null
 * on unbind. A missing or wrongly typed view fails at bind time, and a second unbind throws
 * IllegalStateException.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class UpgradeVipActivity_ViewBinding implements Unbinder {
  private UpgradeVipActivity target;

  @UiThread
  public UpgradeVipActivity_ViewBinding(UpgradeVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeVipActivity_ViewBinding(UpgradeVipActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
