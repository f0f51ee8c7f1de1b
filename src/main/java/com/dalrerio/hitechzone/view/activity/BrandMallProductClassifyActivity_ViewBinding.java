/*
 * Looks up the classify screen's refresh recycler view under a given root view, assigns it to the
 * activity field, and nulls that field again on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallProductClassifyActivity_ViewBinding implements Unbinder {
  private BrandMallProductClassifyActivity target;

  @UiThread
  public BrandMallProductClassifyActivity_ViewBinding(BrandMallProductClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductClassifyActivity_ViewBinding(BrandMallProductClassifyActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductClassifyActivity target = this.target;
    // Unbinding twice throws because the target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
