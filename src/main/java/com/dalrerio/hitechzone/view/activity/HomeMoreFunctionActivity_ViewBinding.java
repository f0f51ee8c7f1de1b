/*
 * Binds the RecyclerView with id recycler_view into HomeMoreFunctionActivity's field, searching
 * either the window or a given root, and nulls it on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class HomeMoreFunctionActivity_ViewBinding implements Unbinder {
  private HomeMoreFunctionActivity target;

  @UiThread
  public HomeMoreFunctionActivity_ViewBinding(HomeMoreFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMoreFunctionActivity_ViewBinding(HomeMoreFunctionActivity target, View source) {
    this.target = target;

    // Throws, naming the recyclerView field, if the layout lacks recycler_view or it is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMoreFunctionActivity target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
