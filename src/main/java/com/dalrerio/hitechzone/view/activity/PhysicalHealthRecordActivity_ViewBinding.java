/*
 * Connects PhysicalHealthRecordActivity's refreshRecyclerView field to the refresh_recycler_view
 * view and clears that field again on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class PhysicalHealthRecordActivity_ViewBinding implements Unbinder {
  private PhysicalHealthRecordActivity target;

  @UiThread
  public PhysicalHealthRecordActivity_ViewBinding(PhysicalHealthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalHealthRecordActivity_ViewBinding(PhysicalHealthRecordActivity target,
      View source) {
    this.target = target;

    // Throws if no view with this id exists under source, or if it is not a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalHealthRecordActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
