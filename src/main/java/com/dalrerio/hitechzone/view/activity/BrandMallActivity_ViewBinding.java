/*
 * Connects BrandMallActivity's refreshRecyclerView field to the view with id refresh_recycler_view
 * and clears it again on unbind. The one-argument constructor searches the activity's window decor
 * view, and the lookup fails if that view is missing or has another type. unbind works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallActivity_ViewBinding implements Unbinder {
  private BrandMallActivity target;

  @UiThread
  public BrandMallActivity_ViewBinding(BrandMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallActivity_ViewBinding(BrandMallActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
