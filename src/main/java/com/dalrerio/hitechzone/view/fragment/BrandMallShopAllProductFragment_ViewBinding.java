/*
 * Connects the fragment's refresh list, its three filter menus, the menu container and the line
 * view under it to views found by id, and clears all six fields on unbind.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.FilterMenuView;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallShopAllProductFragment_ViewBinding implements Unbinder {
  private BrandMallShopAllProductFragment target;

  @UiThread
  public BrandMallShopAllProductFragment_ViewBinding(BrandMallShopAllProductFragment target,
      View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, if the id is missing from the layout or the view
    // has another type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.typeFilterMenuView = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'typeFilterMenuView'", FilterMenuView.class);
    target.countFilterMenuView = Utils.findRequiredViewAsType(source, R.id.tv_filter_count, "field 'countFilterMenuView'", FilterMenuView.class);
    target.priceFilterMenuView = Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'priceFilterMenuView'", FilterMenuView.class);
    target.layoutFilterMenu = Utils.findRequiredViewAsType(source, R.id.layout_filter_menu, "field 'layoutFilterMenu'", ViewGroup.class);
    // The line view is only an anchor for the filter popup, so it is looked up as a plain View
    // without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallShopAllProductFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.refreshRecyclerView = null;
    target.typeFilterMenuView = null;
    target.countFilterMenuView = null;
    target.priceFilterMenuView = null;
    target.layoutFilterMenu = null;
    target.line = null;
  }
}
