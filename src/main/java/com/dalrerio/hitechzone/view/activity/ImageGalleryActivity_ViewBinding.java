/*
 * Looks up the gallery's pager, index label and save button by id in a root view and assigns them
 * to the activity's fields. It fails at once if any is missing or has the wrong type. unbind nulls
 * those fields again.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.PreviewerViewPager;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
    // Without an explicit root, views are looked up from the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target, View source) {
    this.target = target;

    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImages'", PreviewerViewPager.class);
    target.tvImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvImageIndex'", TextView.class);

    target.ivSaveImg = Utils.findRequiredViewAsType(source, R.id.iv_save_img, "field 'ivSaveImg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGalleryActivity target = this.target;
    // target is nulled below, so a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
    target.tvImageIndex = null;
    target.ivSaveImg = null;
  }
}
