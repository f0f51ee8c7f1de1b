/*
 * Binds four views of HomeworkReplayActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup fails at once if its id is missing or, for the typed lookups, if the
 * view has another type. layoutCover is bound as a plain View.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;

public class HomeworkReplayActivity_ViewBinding implements Unbinder {
  private HomeworkReplayActivity target;

  @UiThread
  public HomeworkReplayActivity_ViewBinding(HomeworkReplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkReplayActivity_ViewBinding(HomeworkReplayActivity target, View source) {
    this.target = target;

    target.tvReplayCount = Utils.findRequiredViewAsType(source, R.id.tv_replay_count, "field 'tvReplayCount'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing makes a second unbind throw
    // instead of running twice. After this call the activity's four view fields are null and must
    // not be used.
    HomeworkReplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplayCount = null;
    target.refreshRecyclerView = null;
    target.inputView = null;
    target.layoutCover = null;
  }
}
