/*
 * Links the fragment's four section TextViews and its SmartRefreshLayout to views found by id in
 * the given root, and unbind sets all five fields back to null. Field and id names differ in
 * places, such as tvTeachProgress bound to tv_teachProcess, so a rename must change both together.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrandMallProductInfoFragment_ViewBinding implements Unbinder {
  private BrandMallProductInfoFragment target;

  @UiThread
  public BrandMallProductInfoFragment_ViewBinding(BrandMallProductInfoFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or holds a view of another type.
    target.tvChapterKnow = Utils.findRequiredViewAsType(source, R.id.tv_chapterKnow, "field 'tvChapterKnow'", TextView.class);
    target.tvTeachObject = Utils.findRequiredViewAsType(source, R.id.tv_teachObject, "field 'tvTeachObject'", TextView.class);
    target.tvDefficutPoint = Utils.findRequiredViewAsType(source, R.id.tv_defficuPoint, "field 'tvDefficutPoint'", TextView.class);
    target.tvTeachProgress = Utils.findRequiredViewAsType(source, R.id.tv_teachProcess, "field 'tvTeachProgress'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductInfoFragment target = this.target;
    // Throws on a second unbind because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterKnow = null;
    target.tvTeachObject = null;
    target.tvDefficutPoint = null;
    target.tvTeachProgress = null;
    target.refreshLayout = null;
  }
}
