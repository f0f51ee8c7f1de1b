/*
 * Finds the class spinner and the refreshable student list in a ScoreRecordAnalysisActivity's view
 * tree and stores them in its fields. Unbind nulls those fields again.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ScoreRecordAnalysisActivity_ViewBinding implements Unbinder {
  private ScoreRecordAnalysisActivity target;

  @UiThread
  public ScoreRecordAnalysisActivity_ViewBinding(ScoreRecordAnalysisActivity target) {
    // The one-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRecordAnalysisActivity_ViewBinding(ScoreRecordAnalysisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type, so the layout must
    // contain both views.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRecordAnalysisActivity target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.refreshRecyclerView = null;
  }
}
