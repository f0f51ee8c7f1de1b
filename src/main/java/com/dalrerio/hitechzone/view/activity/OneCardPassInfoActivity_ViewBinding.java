/*
 * Looks up the refresh_recycler_view view, from the activity's decor view by default, and stores
 * it in the activity's field. unbind then clears that field.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class OneCardPassInfoActivity_ViewBinding implements Unbinder {
  private OneCardPassInfoActivity target;

  @UiThread
  public OneCardPassInfoActivity_ViewBinding(OneCardPassInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneCardPassInfoActivity_ViewBinding(OneCardPassInfoActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneCardPassInfoActivity target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
