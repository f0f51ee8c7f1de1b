/*
 * Links CampusLiveFragment's viewPager and segmentedGroup fields to the live_view_pager and
 * segment_control views under the given root, and sets both back to null on unbind.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CampusLiveFragment_ViewBinding implements Unbinder {
	private CampusLiveFragment target;
	
	@UiThread
	public CampusLiveFragment_ViewBinding(CampusLiveFragment target, View source) {
		this.target = target;
		
		// Each lookup throws if its view is missing or of the wrong type, so both ids must exist
		// in the layout.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_view_pager, "field 'viewPager'", ViewPager.class);
		target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		CampusLiveFragment target = this.target;
		// Because target is cleared before the fields, a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.viewPager = null;
		target.segmentedGroup = null;
	}
}
