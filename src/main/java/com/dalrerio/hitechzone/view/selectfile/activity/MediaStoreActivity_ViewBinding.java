/*
 * Connects a MediaStoreActivity to its file list and its empty-state text. A constructor finds
 * both views and stores them in the activity's fields, and unbind sets those fields back to null.
 */
package com.dalrerio.hitechzone.view.selectfile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class MediaStoreActivity_ViewBinding implements Unbinder {
  private MediaStoreActivity target;

  @UiThread
  public MediaStoreActivity_ViewBinding(MediaStoreActivity target) {
    // Searching from the decor view covers the whole content of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaStoreActivity_ViewBinding(MediaStoreActivity target, View source) {
    this.target = target;

    // This throws if the id is missing or belongs to a view of another class.
    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rvFiles'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaStoreActivity target = this.target;
    // Each binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFiles = null;
    target.tvEmpty = null;
  }
}
