/*
 * Binds HomeworkStatisticsActivity's only bound view, refreshRecyclerView, from the window's decor
 * view or from a given root. The lookup fails at once if the id is missing or the view is not a
 * RefreshRecyclerView. unbind nulls the field and throws if it is called a second time.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class HomeworkStatisticsActivity_ViewBinding implements Unbinder {
  private HomeworkStatisticsActivity target;

  @UiThread
  public HomeworkStatisticsActivity_ViewBinding(HomeworkStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatisticsActivity_ViewBinding(HomeworkStatisticsActivity target,
      View source) {
    this.target = target;
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
