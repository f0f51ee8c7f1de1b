/*
 * Binds the four @BindView fields of AccessControlStatisticsFragment to views found under a root
 * view, and clears them again on unbind.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AccessControlStatisticsFragment_ViewBinding implements Unbinder {
  private AccessControlStatisticsFragment target;

  @UiThread
  public AccessControlStatisticsFragment_ViewBinding(AccessControlStatisticsFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes
    // Utils.findRequiredViewAsType throw, naming the field in the message.
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessControlStatisticsFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.segmentedGroup = null;
    target.viewPager = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
