/*
 * Binds the six views NoticeIssuedPublishActivity declares with @BindView to their layout ids when
 * constructed, and nulls them all in unbind, which may run only once.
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

public class NoticeIssuedPublishActivity_ViewBinding implements Unbinder {
  private NoticeIssuedPublishActivity target;

  @UiThread
  public NoticeIssuedPublishActivity_ViewBinding(NoticeIssuedPublishActivity target) {
    // Without an explicit source, the search root is the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeIssuedPublishActivity_ViewBinding(NoticeIssuedPublishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, naming the
    // field in the message; a layout that drops one of these ids fails here rather than later.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeIssuedPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw.
    this.target = null;

    target.etContent = null;
    target.publishPreviewer = null;
    target.tvTip = null;
    target.lvLinkUser = null;
    target.lvFiles = null;
    target.ivAddFile = null;
  }
}
