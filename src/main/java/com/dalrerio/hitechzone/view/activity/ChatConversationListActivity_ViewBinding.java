/*
 * Binds the refresh list of a ChatConversationListActivity to its refreshRecyclerView field, and
 * clears it in unbind. By default the lookup searches the window's decor view.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ChatConversationListActivity_ViewBinding implements Unbinder {
  private ChatConversationListActivity target;

  @UiThread
  public ChatConversationListActivity_ViewBinding(ChatConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatConversationListActivity_ViewBinding(ChatConversationListActivity target,
      View source) {
    this.target = target;

    // Fails at this line if refresh_recycler_view is missing, or if it is not a
    // RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationListActivity target = this.target;
    // unbind is single-use: target is set to null below, so a repeated call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
