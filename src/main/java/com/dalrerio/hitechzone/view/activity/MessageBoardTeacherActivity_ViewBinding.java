/*
 * Binds and clears MessageBoardTeacherActivity's single annotated view field, refreshRecyclerView.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class MessageBoardTeacherActivity_ViewBinding implements Unbinder {
  private MessageBoardTeacherActivity target;

  @UiThread
  public MessageBoardTeacherActivity_ViewBinding(MessageBoardTeacherActivity target) {
    // Looks the view up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageBoardTeacherActivity_ViewBinding(MessageBoardTeacherActivity target, View source) {
    this.target = target;

    // A required lookup: a missing view, or one of the wrong type, stops binding with an error
    // naming the field.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoardTeacherActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
