/*
 * Wires PublishSelectLinkUserActivity's annotated fields to the views of its layout and clears
 * them again. The two-argument constructor looks up each id under source and assigns the view to
 * its field. findRequiredView and findRequiredViewAsType throw an exception naming the field when
 * an id is missing or the view has another type. unbind nulls every field once and refuses a
 * second call.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

public class PublishSelectLinkUserActivity_ViewBinding implements Unbinder {
  private PublishSelectLinkUserActivity target;

  @UiThread
  public PublishSelectLinkUserActivity_ViewBinding(PublishSelectLinkUserActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSelectLinkUserActivity_ViewBinding(PublishSelectLinkUserActivity target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView, while typed fields are also checked against the
    // given class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search_view, "field 'layoutSearch'", LinearLayout.class);
    target.lineSearch = Utils.findRequiredView(source, R.id.search_line, "field 'lineSearch'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSelectLinkUserActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.refreshRecyclerView = null;
    target.tvSelectAll = null;
    target.tvSave = null;
    target.layoutSearch = null;
    target.lineSearch = null;
    target.searchView = null;
  }
}
