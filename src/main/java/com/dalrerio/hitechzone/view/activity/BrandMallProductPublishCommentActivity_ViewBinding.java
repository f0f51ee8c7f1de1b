/*
 * Assigns the rating bar and comment text field of the publish-comment screen from a root view and
 * releases both references on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class BrandMallProductPublishCommentActivity_ViewBinding implements Unbinder {
  private BrandMallProductPublishCommentActivity target;

  @UiThread
  public BrandMallProductPublishCommentActivity_ViewBinding(
      BrandMallProductPublishCommentActivity target) {
    // Searches from the decor view, so binding must happen after the layout is set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductPublishCommentActivity_ViewBinding(
      BrandMallProductPublishCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception when the id is absent or the view has a different type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductPublishCommentActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.etContent = null;
  }
}
