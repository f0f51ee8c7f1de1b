/*
 * Binds ScoreParentAnalysisActivity's refreshRecyclerView to the refresh_recycler_view view under
 * the given root, which defaults to the window's decor view, and nulls the field on unbind. The
 * lookup throws if the id is missing or the view has another type.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ScoreParentAnalysisActivity_ViewBinding implements Unbinder {
  private ScoreParentAnalysisActivity target;

  @UiThread
  public ScoreParentAnalysisActivity_ViewBinding(ScoreParentAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreParentAnalysisActivity_ViewBinding(ScoreParentAnalysisActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreParentAnalysisActivity target = this.target;
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
