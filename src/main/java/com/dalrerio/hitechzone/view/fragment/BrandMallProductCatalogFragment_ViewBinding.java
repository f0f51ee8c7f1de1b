/*
 * Binds the fragment's refreshRecyclerView to the view with id refresh_recycler_view inside the
 * given source, and the lookup fails if that view is missing or has another type. unbind clears
 * the field and the target reference.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallProductCatalogFragment_ViewBinding implements Unbinder {
  private BrandMallProductCatalogFragment target;

  @UiThread
  public BrandMallProductCatalogFragment_ViewBinding(BrandMallProductCatalogFragment target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductCatalogFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
