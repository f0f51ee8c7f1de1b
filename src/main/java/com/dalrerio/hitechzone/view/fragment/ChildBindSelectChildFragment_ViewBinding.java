/*
 * Looks up ChildBindSelectChildFragment's five views by id when the layout is bound and nulls all
 * of them on unbind. Each lookup is required, so a missing view or a view of another type throws
 * with the field name in the message, and the layout must contain all five.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class ChildBindSelectChildFragment_ViewBinding implements Unbinder {
  private ChildBindSelectChildFragment target;

  @UiThread
  public ChildBindSelectChildFragment_ViewBinding(ChildBindSelectChildFragment target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.lvChild = Utils.findRequiredViewAsType(source, R.id.lv_child, "field 'lvChild'", ListView.class);
    // The gvFamily field maps to the id gridview.
    target.gvFamily = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gvFamily'", GridView.class);
    target.btBindChild = Utils.findRequiredViewAsType(source, R.id.btn_bind_child, "field 'btBindChild'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindSelectChildFragment target = this.target;
    // A second unbind throws IllegalStateException; after the first, the fragment's view fields
    // are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutSearch = null;
    target.lvChild = null;
    target.gvFamily = null;
    target.btBindChild = null;
  }
}
