/*
 * Butter Knife binding for the class album publish screen. It fills the text box and media
 * previewer fields and clears them on unbind.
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

public class ClassAlbumPublishActivity_ViewBinding implements Unbinder {
  private ClassAlbumPublishActivity target;

  @UiThread
  public ClassAlbumPublishActivity_ViewBinding(ClassAlbumPublishActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumPublishActivity_ViewBinding(ClassAlbumPublishActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type. The quoted field name goes
    // into the error message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAlbumPublishActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.publishPicturePreviewer = null;
  }
}
