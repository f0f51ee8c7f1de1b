/*
 * Links the four @BindView fields of the replay activity to views found by id, and clears them on
 * unbind. Each lookup is "required", so a missing id or a view of the wrong class fails at
 * construction. unbind may succeed once only.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;

public class HomeworkParentReplayActivity_ViewBinding implements Unbinder {
  private HomeworkParentReplayActivity target;

  @UiThread
  public HomeworkParentReplayActivity_ViewBinding(HomeworkParentReplayActivity target) {
    // The window's decor view serves as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkParentReplayActivity_ViewBinding(HomeworkParentReplayActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkParentReplayActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.inputView = null;
    target.layoutCover = null;
    target.layoutComment = null;
  }
}
