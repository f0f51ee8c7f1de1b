/*
 * Binds the activity's file container and file list from the decor view or from a given view, and
 * a view that is missing from the layout or of another type fails in findRequiredViewAsType.
 * unbind clears both fields and the target, and a second call throws because the target is already
 * null.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class MessageNotifyDetailActivity_ViewBinding implements Unbinder {
  private MessageNotifyDetailActivity target;

  @UiThread
  public MessageNotifyDetailActivity_ViewBinding(MessageNotifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotifyDetailActivity_ViewBinding(MessageNotifyDetailActivity target, View source) {
    this.target = target;

    // Both lookups happen in the constructor, so the fields are set before it returns.
    target.layoutFiles = Utils.findRequiredViewAsType(source, R.id.layout_files, "field 'layoutFiles'", LinearLayout.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFiles = null;
    target.lvFiles = null;
  }
}
