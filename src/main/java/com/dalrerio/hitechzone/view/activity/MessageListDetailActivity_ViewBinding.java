/*
 * Binds MessageListDetailActivity's tv_content TextView from the window's decor view or from a
 * given root. The lookup fails at once if the id is missing or the view is not a TextView. unbind
 * clears the field and rejects a repeated call with IllegalStateException.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class MessageListDetailActivity_ViewBinding implements Unbinder {
  private MessageListDetailActivity target;

  @UiThread
  public MessageListDetailActivity_ViewBinding(MessageListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListDetailActivity_ViewBinding(MessageListDetailActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
