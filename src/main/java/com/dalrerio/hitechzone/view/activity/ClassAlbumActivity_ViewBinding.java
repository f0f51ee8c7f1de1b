/*
 * Butter Knife binding that sets the album screen's refreshRecyclerView field from the layout and
 * clears it on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ClassAlbumActivity_ViewBinding implements Unbinder {
  private ClassAlbumActivity target;

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RefreshRecyclerView. The error names
    // the field.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAlbumActivity target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
