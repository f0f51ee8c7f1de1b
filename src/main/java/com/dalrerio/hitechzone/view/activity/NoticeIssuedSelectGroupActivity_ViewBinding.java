/*
 * Binds NoticeIssuedSelectGroupActivity's seven view fields to their layout ids in the constructor
 * and releases them in unbind, which may be called only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeIssuedSelectGroupActivity_ViewBinding implements Unbinder {
  private NoticeIssuedSelectGroupActivity target;

  @UiThread
  public NoticeIssuedSelectGroupActivity_ViewBinding(NoticeIssuedSelectGroupActivity target) {
    // Defaults the search root to the window's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeIssuedSelectGroupActivity_ViewBinding(NoticeIssuedSelectGroupActivity target,
      View source) {
    this.target = target;

    // layoutBack and statusBar need only be plain Views, so they skip the type check; the other
    // five must match their stated types or the lookup throws with the field name.
    target.layoutBack = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'listView'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeIssuedSelectGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, and clearing the fields drops the
    // references to the views.
    this.target = null;

    target.layoutBack = null;
    target.statusBar = null;
    target.tvTitle = null;
    target.tvSelectAll = null;
    target.tvSave = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
