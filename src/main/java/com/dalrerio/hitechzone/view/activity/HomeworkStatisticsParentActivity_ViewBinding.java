/*
 * Connects the activity to its layout: finds the refresh_recycler_view view under the given root
 * and stores it in the activity's field. By default the root is the window's decor view, and
 * findRequiredViewAsType throws if the id is missing or has the wrong type.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class HomeworkStatisticsParentActivity_ViewBinding implements Unbinder {
  private HomeworkStatisticsParentActivity target;

  @UiThread
  public HomeworkStatisticsParentActivity_ViewBinding(HomeworkStatisticsParentActivity target) {
    // Uses the decor view as the root, so the id is found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatisticsParentActivity_ViewBinding(HomeworkStatisticsParentActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStatisticsParentActivity target = this.target;
    // Unbind can run only once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
