/*
 * Fills NoticeIssuedActivity's refreshRecyclerView from a view hierarchy in the constructor and
 * clears it in unbind, which may run only once per instance.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class NoticeIssuedActivity_ViewBinding implements Unbinder {
  private NoticeIssuedActivity target;

  @UiThread
  public NoticeIssuedActivity_ViewBinding(NoticeIssuedActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the content layout
    // must already be set or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeIssuedActivity_ViewBinding(NoticeIssuedActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeIssuedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
