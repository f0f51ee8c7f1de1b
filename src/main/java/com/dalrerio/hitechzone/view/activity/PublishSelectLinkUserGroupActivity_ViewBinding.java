/*
 * Binds the single refresh_recycler_view of PublishSelectLinkUserGroupActivity into its field and
 * clears it on unbind. A missing or mistyped view throws at construction with a message naming the
 * field. The one-argument constructor searches the window's decor view.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class PublishSelectLinkUserGroupActivity_ViewBinding implements Unbinder {
  private PublishSelectLinkUserGroupActivity target;

  @UiThread
  public PublishSelectLinkUserGroupActivity_ViewBinding(PublishSelectLinkUserGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSelectLinkUserGroupActivity_ViewBinding(PublishSelectLinkUserGroupActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSelectLinkUserGroupActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
