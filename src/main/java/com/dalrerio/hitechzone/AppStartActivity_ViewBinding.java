/*
 * Looks up the count-down view and welcome image of AppStartActivity by id and stores them in its
 * fields, then sets both back to null on unbind. The one-argument constructor searches from the
 * window's decor view. Each lookup uses findRequiredViewAsType, which fails if the id is missing
 * or has the wrong view type.
 */
package com.dalrerio.hitechzone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.view.widget.CountDownView;

public class AppStartActivity_ViewBinding implements Unbinder {
  private AppStartActivity target;

  @UiThread
  public AppStartActivity_ViewBinding(AppStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppStartActivity_ViewBinding(AppStartActivity target, View source) {
    this.target = target;

    target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_progress, "field 'countDownView'", CountDownView.class);
    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome_img, "field 'ivWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStartActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;
    target.ivWelcome = null;
  }
}
