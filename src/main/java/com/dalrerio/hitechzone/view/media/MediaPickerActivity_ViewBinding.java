/*
 * Connects MediaPickerActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one looks up
 * each id inside the given view. A lookup throws, with a message naming the field, if the view is
 * missing or of the wrong type. unbind() nulls every field and may run only once per instance.
 */
package com.dalrerio.hitechzone.view.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class MediaPickerActivity_ViewBinding implements Unbinder {
  private MediaPickerActivity target;

  @UiThread
  public MediaPickerActivity_ViewBinding(MediaPickerActivity target) {
    // Searching from the decor view covers everything in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPickerActivity_ViewBinding(MediaPickerActivity target, View source) {
    this.target = target;

    // statusBar and layoutBack are fetched without a type check because their fields are typed
    // plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivTitleSelect = Utils.findRequiredViewAsType(source, R.id.iv_title_select, "field 'ivTitleSelect'", ImageView.class);
    target.btnTitleSelect = Utils.findRequiredViewAsType(source, R.id.btn_title_select, "field 'btnTitleSelect'", Button.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.layoutBack = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivTitleSelect = null;
    target.btnTitleSelect = null;
    target.rvMedia = null;
    target.btnPreview = null;
    target.btnDone = null;
    target.layoutBack = null;
  }
}
