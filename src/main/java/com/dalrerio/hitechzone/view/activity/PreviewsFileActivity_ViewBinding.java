/*
 * Connects PreviewsFileActivity's rlContent field to the rl_content view, searched from the window
 * decor view by default, and sets that field back to null on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class PreviewsFileActivity_ViewBinding implements Unbinder {
  private PreviewsFileActivity target;

  @UiThread
  public PreviewsFileActivity_ViewBinding(PreviewsFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewsFileActivity_ViewBinding(PreviewsFileActivity target, View source) {
    this.target = target;

    // Throws if rl_content is missing or is not a RelativeLayout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewsFileActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
  }
}
