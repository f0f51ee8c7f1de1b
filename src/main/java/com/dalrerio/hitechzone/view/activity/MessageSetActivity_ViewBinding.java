/*
 * Binds a MessageSetActivity's switch and text view from its view tree into the activity's fields,
 * and nulls them again on unbind. Each binder serves one target and can be unbound only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class MessageSetActivity_ViewBinding implements Unbinder {
  private MessageSetActivity target;

  @UiThread
  public MessageSetActivity_ViewBinding(MessageSetActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSetActivity_ViewBinding(MessageSetActivity target, View source) {
    this.target = target;

    target.swDisturb = Utils.findRequiredViewAsType(source, R.id.sw_disturb, "field 'swDisturb'", Switch.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swDisturb = null;
    target.tvClean = null;
  }
}
