/*
 * Binds the catalog screen's recycler view, catalog label and buy button fields to their views,
 * and clears them again on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallProductCatalogActivity_ViewBinding implements Unbinder {
  private BrandMallProductCatalogActivity target;

  @UiThread
  public BrandMallProductCatalogActivity_ViewBinding(BrandMallProductCatalogActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductCatalogActivity_ViewBinding(BrandMallProductCatalogActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    // The btnBuy field is looked up by the btn_course id, so the layout must contain a Button with
    // that id.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_course, "field 'btnBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductCatalogActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tvCatalog = null;
    target.btnBuy = null;
  }
}
