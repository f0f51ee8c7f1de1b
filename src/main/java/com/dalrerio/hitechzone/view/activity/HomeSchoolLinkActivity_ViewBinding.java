/*
 * Connects HomeSchoolLinkActivity's refreshRecyclerView field to the view with id
 * refresh_recycler_view and clears it again on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class HomeSchoolLinkActivity_ViewBinding implements Unbinder {
  private HomeSchoolLinkActivity target;

  @UiThread
  public HomeSchoolLinkActivity_ViewBinding(HomeSchoolLinkActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached to
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSchoolLinkActivity_ViewBinding(HomeSchoolLinkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RefreshRecyclerView,
    // so a bad layout fails here at binding time.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSchoolLinkActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
