/*
 * Fills the activity's five view fields by looking each id up in a root view, and empties them
 * again in unbind. With only the activity given, the root is its window's decor view. Each lookup
 * is required: a missing id, or a view of the wrong type, throws instead of leaving a field null.
 * unbind drops its stored target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.FilterMenuView;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class InteractiveClassMoreActivity_ViewBinding implements Unbinder {
  private InteractiveClassMoreActivity target;

  @UiThread
  public InteractiveClassMoreActivity_ViewBinding(InteractiveClassMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveClassMoreActivity_ViewBinding(InteractiveClassMoreActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.typeFilterMenuView = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'typeFilterMenuView'", FilterMenuView.class);
    target.countFilterMenuView = Utils.findRequiredViewAsType(source, R.id.tv_filter_count, "field 'countFilterMenuView'", FilterMenuView.class);
    target.priceFilterMenuView = Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'priceFilterMenuView'", FilterMenuView.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveClassMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.typeFilterMenuView = null;
    target.countFilterMenuView = null;
    target.priceFilterMenuView = null;
    target.line = null;
  }
}
