/*
 * Looks up the six views SchoolClassNameActivity needs from a root view, stores them in the
 * activity's fields, and nulls them all on unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each lookup throws if its id is missing or the view has the
 * wrong type, so a layout lacking any of these ids fails at binding time rather than on later use.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SchoolClassNameActivity_ViewBinding implements Unbinder {
  private SchoolClassNameActivity target;

  @UiThread
  public SchoolClassNameActivity_ViewBinding(SchoolClassNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolClassNameActivity_ViewBinding(SchoolClassNameActivity target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolClassNameActivity target = this.target;
    // unbind works only once: target is cleared before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.segmentedGroup = null;
    target.refreshLayout = null;
    target.viewPager = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
