/*
 * Links the fragment's refreshRecyclerView field to the refresh_recycler_view view in the given
 * root, and unbind clears that field. findRequiredViewAsType throws if the view is missing or of
 * another type.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class BrandMallProductCommentFragment_ViewBinding implements Unbinder {
  private BrandMallProductCommentFragment target;

  @UiThread
  public BrandMallProductCommentFragment_ViewBinding(BrandMallProductCommentFragment target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductCommentFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
