/*
 * Links CampusLiveListFragment's refreshRecyclerView field to the refresh_recycler_view view under
 * the given root, and sets it back to null on unbind.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class CampusLiveListFragment_ViewBinding implements Unbinder {
	private CampusLiveListFragment target;
	
	@UiThread
	public CampusLiveListFragment_ViewBinding(CampusLiveListFragment target, View source) {
		this.target = target;
		
		// Throws if the layout lacks this view or the view is not a RefreshRecyclerView.
		target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		CampusLiveListFragment target = this.target;
		// Because target is set to null first, a repeated unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.refreshRecyclerView = null;
	}
}
