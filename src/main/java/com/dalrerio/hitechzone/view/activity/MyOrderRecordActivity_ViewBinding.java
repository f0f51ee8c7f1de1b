/*
 * Binds MyOrderRecordActivity's refreshRecyclerView to the view with id refresh_recycler_view
 * under the window's decor view or a given root, throwing if it is absent or of another type, and
 * nulls the field on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class MyOrderRecordActivity_ViewBinding implements Unbinder {
  private MyOrderRecordActivity target;

  @UiThread
  public MyOrderRecordActivity_ViewBinding(MyOrderRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderRecordActivity_ViewBinding(MyOrderRecordActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
