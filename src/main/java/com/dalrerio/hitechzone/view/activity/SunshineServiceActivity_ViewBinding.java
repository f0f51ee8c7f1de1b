/*
 * Finds the search box and the refreshable list of a SunshineServiceActivity in its view tree,
 * stores them in its fields, and nulls them on unbind. Each binder can unbind only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

public class SunshineServiceActivity_ViewBinding implements Unbinder {
  private SunshineServiceActivity target;

  @UiThread
  public SunshineServiceActivity_ViewBinding(SunshineServiceActivity target) {
    // The one-argument form searches the window decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunshineServiceActivity_ViewBinding(SunshineServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunshineServiceActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.refreshRecyclerView = null;
  }
}
