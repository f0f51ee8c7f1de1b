/*
 * Puts the RecyclerView with id recyclerView into AttachFileListActivity's field, searching either
 * the window or a given root, and sets it back to null on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class AttachFileListActivity_ViewBinding implements Unbinder {
  private AttachFileListActivity target;

  @UiThread
  public AttachFileListActivity_ViewBinding(AttachFileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachFileListActivity_ViewBinding(AttachFileListActivity target, View source) {
    this.target = target;

    // A missing view or one that is not a RecyclerView throws here, with a message naming the
    // recyclerView field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachFileListActivity target = this.target;
    // Calling unbind a second time finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
