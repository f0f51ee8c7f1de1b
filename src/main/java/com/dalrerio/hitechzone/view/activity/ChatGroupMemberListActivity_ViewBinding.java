/*
 * Connects the group member list activity's refreshRecyclerView field to the view with id
 * refresh_recycler_view and clears the field again on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one searches any given root
 * view.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ChatGroupMemberListActivity_ViewBinding implements Unbinder {
  private ChatGroupMemberListActivity target;

  @UiThread
  public ChatGroupMemberListActivity_ViewBinding(ChatGroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupMemberListActivity_ViewBinding(ChatGroupMemberListActivity target, View source) {
    this.target = target;

    // The lookup requires the view to exist and to be a RefreshRecyclerView; the quoted field name
    // goes into the error message when it is not.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupMemberListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
