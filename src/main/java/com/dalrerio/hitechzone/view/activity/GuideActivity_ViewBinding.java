/*
 * Puts the button with id bt_guide_start into GuideActivity's btStart field, searching the window
 * or a given root, and nulls it on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;
    // Throws with the quoted field name when bt_guide_start is missing or is not a Button.
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_guide_start, "field 'btStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Only after target is nulled can a second unbind be detected and rejected by the check above.
    target.btStart = null;
  }
}
