/*
 * Binds a SunshineServiceDetailActivity's refreshable list, tappable comment bar and reply input
 * from its view tree into its fields. Unbind clears all three and can run only once.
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

public class SunshineServiceDetailActivity_ViewBinding implements Unbinder {
  private SunshineServiceDetailActivity target;

  @UiThread
  public SunshineServiceDetailActivity_ViewBinding(SunshineServiceDetailActivity target) {
    // When no root is given, the window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunshineServiceDetailActivity_ViewBinding(SunshineServiceDetailActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", View.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunshineServiceDetailActivity target = this.target;
    // A repeat call throws, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.layoutComment = null;
    target.inputView = null;
  }
}
