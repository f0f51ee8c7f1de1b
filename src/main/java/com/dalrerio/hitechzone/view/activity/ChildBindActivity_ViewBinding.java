/*
 * Connects ChildBindActivity's three step icons to the views iv_select_class, iv_select_child and
 * iv_select_finish, and nulls those fields on unbind. The one-argument constructor searches the
 * window decor view, while the two-argument one searches the given root.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class ChildBindActivity_ViewBinding implements Unbinder {
  private ChildBindActivity target;

  @UiThread
  public ChildBindActivity_ViewBinding(ChildBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildBindActivity_ViewBinding(ChildBindActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to be present and to be an ImageView, and fails with the
    // quoted field name otherwise.
    target.ivSelectClass = Utils.findRequiredViewAsType(source, R.id.iv_select_class, "field 'ivSelectClass'", ImageView.class);
    target.ivSelectChild = Utils.findRequiredViewAsType(source, R.id.iv_select_child, "field 'ivSelectChild'", ImageView.class);
    target.ivSelectFinish = Utils.findRequiredViewAsType(source, R.id.iv_select_finish, "field 'ivSelectFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectClass = null;
    target.ivSelectChild = null;
    target.ivSelectFinish = null;
  }
}
