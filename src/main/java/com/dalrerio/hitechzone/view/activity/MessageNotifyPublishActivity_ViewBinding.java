/*
 * Binds the eight views MessageNotifyPublishActivity uses from the window's decor view or from a
 * given root. They are the text box, picture previewer, type spinner, tip, recipient list,
 * attachment section, its file list and the add icon. Each lookup fails at once if its id is
 * missing. Apart from layoutFiles, which is taken as a plain View, a lookup also fails if the view
 * has another type. Every view is bound whatever the notify type, so sections the activity later
 * hides must still exist in the layout.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MessageNotifyPublishActivity_ViewBinding implements Unbinder {
  private MessageNotifyPublishActivity target;

  @UiThread
  public MessageNotifyPublishActivity_ViewBinding(MessageNotifyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotifyPublishActivity_ViewBinding(MessageNotifyPublishActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'typeSpinner'", MaterialSpinner.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
    target.layoutFiles = Utils.findRequiredView(source, R.id.layout_files, "field 'layoutFiles'");
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After this call the eight fields are null and a second unbind throws, so the activity must
    // not touch these views afterwards.
    MessageNotifyPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.publishPreviewer = null;
    target.typeSpinner = null;
    target.tvTip = null;
    target.lvLinkUser = null;
    target.layoutFiles = null;
    target.lvFiles = null;
    target.ivAddFile = null;
  }
}
