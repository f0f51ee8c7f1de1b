/*
 * Binds the category search activity's single list field from a root view and clears it on unbind.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallProductTypeSearchActivity_ViewBinding implements Unbinder {
  private BrandMallProductTypeSearchActivity target;

  @UiThread
  public BrandMallProductTypeSearchActivity_ViewBinding(
      BrandMallProductTypeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductTypeSearchActivity_ViewBinding(
      BrandMallProductTypeSearchActivity target, View source) {
    this.target = target;

    // Binding throws if the layout has no refresh_recycler_view or that view is not a
    // RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductTypeSearchActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
