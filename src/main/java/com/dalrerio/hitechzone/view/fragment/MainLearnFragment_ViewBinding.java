/*
 * Connects MainLearnFragment's refresh layout, banner and three click tiles to the views with
 * those ids in the given root view, and clears the fields again on unbind. The constructor must
 * finish before the fragment uses any of the five fields, and after unbind they are all null.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.ClickGroupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainLearnFragment_ViewBinding implements Unbinder {
  private MainLearnFragment target;

  @UiThread
  public MainLearnFragment_ViewBinding(MainLearnFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted text
    // names the field in the error raised when the lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layoutBrandMall = Utils.findRequiredViewAsType(source, R.id.layout_brand_mall, "field 'layoutBrandMall'", ClickGroupView.class);
    target.layoutHdkt = Utils.findRequiredViewAsType(source, R.id.layout_hdkt, "field 'layoutHdkt'", ClickGroupView.class);
    target.layoutXxfx = Utils.findRequiredViewAsType(source, R.id.layout_xxfx, "field 'layoutXxfx'", ClickGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLearnFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.layoutBrandMall = null;
    target.layoutHdkt = null;
    target.layoutXxfx = null;
  }
}
