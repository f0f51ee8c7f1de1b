/*
 * Connects MainManageFragment's refreshRecyclerView field to the view with that id in the given
 * root view, and clears it again on unbind. After unbind the fragment must not use the field.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class MainManageFragment_ViewBinding implements Unbinder {
  private MainManageFragment target;

  @UiThread
  public MainManageFragment_ViewBinding(MainManageFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainManageFragment target = this.target;
    // Throws on a second unbind, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
