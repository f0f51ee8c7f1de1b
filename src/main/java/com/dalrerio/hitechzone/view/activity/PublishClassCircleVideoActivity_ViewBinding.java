/*
 * Fills the activity's view fields by looking each one up by id in a source view, which is the
 * window's decor view when none is given, and sets them all back to null on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.CustomerEnjoyView;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class PublishClassCircleVideoActivity_ViewBinding implements Unbinder {
  private PublishClassCircleVideoActivity target;

  @UiThread
  public PublishClassCircleVideoActivity_ViewBinding(PublishClassCircleVideoActivity target) {
    // The single-argument form searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishClassCircleVideoActivity_ViewBinding(PublishClassCircleVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all nine views.
    target.selectVideo = Utils.findRequiredViewAsType(source, R.id.select_video, "field 'selectVideo'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishClassCircleVideoActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideo = null;
    target.tvTip = null;
    target.lvLinkUser = null;
    target.layoutVideo = null;
    target.ivVideoThumb = null;
    target.ivDelete = null;
    target.typeSpinner = null;
    target.inputView = null;
    target.etContent = null;
  }
}
