/*
 * Binds the read icon of a CampusNewsDetailActivity to its ivRead field, with the decor view as
 * the default search root, and clears it again in unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class CampusNewsDetailActivity_ViewBinding implements Unbinder {
  private CampusNewsDetailActivity target;

  @UiThread
  public CampusNewsDetailActivity_ViewBinding(CampusNewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampusNewsDetailActivity_ViewBinding(CampusNewsDetailActivity target, View source) {
    this.target = target;

    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusNewsDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRead = null;
  }
}
