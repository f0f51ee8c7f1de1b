/*
 * Binds the refreshRecyclerView field of a SalaryQueryActivity to the refresh_recycler_view view
 * and clears it on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument form searches whatever root it is given.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class SalaryQueryActivity_ViewBinding implements Unbinder {
  private SalaryQueryActivity target;

  @UiThread
  public SalaryQueryActivity_ViewBinding(SalaryQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryQueryActivity_ViewBinding(SalaryQueryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RefreshRecyclerView,
    // and names the field in its message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryQueryActivity target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
