/*
 * Fills a ScoreTeacherAnalysisActivity's refreshable list and comment input fields from its view
 * tree and clears them on unbind. After that, the binder cannot be unbound again.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;

public class ScoreTeacherAnalysisActivity_ViewBinding implements Unbinder {
  private ScoreTeacherAnalysisActivity target;

  @UiThread
  public ScoreTeacherAnalysisActivity_ViewBinding(ScoreTeacherAnalysisActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreTeacherAnalysisActivity_ViewBinding(ScoreTeacherAnalysisActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // Throws if comment_input is absent or is not a UserCommentInputView.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreTeacherAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the check above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.inputView = null;
  }
}
