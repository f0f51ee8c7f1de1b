/*
 * Connects BrandMallShopActivityFragment's refreshRecyclerView field to its view by id, and clears
 * that field again on unbind.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallShopActivityFragment_ViewBinding implements Unbinder {
  private BrandMallShopActivityFragment target;

  @UiThread
  public BrandMallShopActivityFragment_ViewBinding(BrandMallShopActivityFragment target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or the view is not a
    // RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallShopActivityFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is nulled on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
