/*
 * Connects CampusNewsFragment's refreshRecyclerView field to the view with id
 * refresh_recycler_view and clears it again on unbind.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class CampusNewsFragment_ViewBinding implements Unbinder {
  private CampusNewsFragment target;

  @UiThread
  public CampusNewsFragment_ViewBinding(CampusNewsFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, and the message names the field.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusNewsFragment target = this.target;
    // A second unbind throws, and target is nulled first so the binding keeps no reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
