/*
 * Binds the search activity's four annotated view fields from a root view and nulls them again on
 * unbind. Its one-argument constructor uses the window's decor view as that root.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

public class BrandMallProductSearchActivity_ViewBinding implements Unbinder {
  private BrandMallProductSearchActivity target;

  @UiThread
  public BrandMallProductSearchActivity_ViewBinding(BrandMallProductSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductSearchActivity_ViewBinding(BrandMallProductSearchActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws when the id is missing from the layout, so a layout
    // without any of these four views fails at bind time.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.refreshRecyclerView = null;
    target.searchView = null;
    target.tvCancel = null;
  }
}
