/*
 * Binds the home activity's refresh list view after layout inflation and releases it on unbind;
 * unbind may run only once per binding, since it clears the stored target before nulling the
 * field.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class InteractiveClassHomeActivity_ViewBinding implements Unbinder {
  private InteractiveClassHomeActivity target;

  @UiThread
  public InteractiveClassHomeActivity_ViewBinding(InteractiveClassHomeActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveClassHomeActivity_ViewBinding(InteractiveClassHomeActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveClassHomeActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
