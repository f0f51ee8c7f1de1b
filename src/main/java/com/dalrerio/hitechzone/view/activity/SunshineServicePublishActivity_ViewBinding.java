/*
 * Binds the title field, the content field and the picture previewer of a
 * SunshineServicePublishActivity from its view tree. Unbind nulls them and is allowed only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;

public class SunshineServicePublishActivity_ViewBinding implements Unbinder {
  private SunshineServicePublishActivity target;

  @UiThread
  public SunshineServicePublishActivity_ViewBinding(SunshineServicePublishActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunshineServicePublishActivity_ViewBinding(SunshineServicePublishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds the wrong view type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunshineServicePublishActivity target = this.target;
    // A repeat unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.publishPicturePreviewer = null;
  }
}
