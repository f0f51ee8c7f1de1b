/*
 * Connects ChildGrowthRecordActivity's refreshRecyclerView field to the view refresh_recycler_view
 * and nulls it on unbind. The one-argument constructor searches the window decor view, while the
 * two-argument one searches the given root.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ChildGrowthRecordActivity_ViewBinding implements Unbinder {
  private ChildGrowthRecordActivity target;

  @UiThread
  public ChildGrowthRecordActivity_ViewBinding(ChildGrowthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildGrowthRecordActivity_ViewBinding(ChildGrowthRecordActivity target, View source) {
    this.target = target;

    // The view must exist and be a RefreshRecyclerView, or the lookup fails with the quoted field
    // name.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildGrowthRecordActivity target = this.target;
    // After the first unbind target is null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
