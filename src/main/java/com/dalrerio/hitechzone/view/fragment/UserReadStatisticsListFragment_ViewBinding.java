/*
 * Binds the fragment's refresh list from its root view and clears it again. findRequiredViewAsType
 * fails if the view with that id is missing or has another type.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class UserReadStatisticsListFragment_ViewBinding implements Unbinder {

    private UserReadStatisticsListFragment target;

    @UiThread
    public UserReadStatisticsListFragment_ViewBinding(UserReadStatisticsListFragment target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserReadStatisticsListFragment target = this.target;

        if (target == null) {
            // A second unbind call is an error, because the target reference was already cleared
            // by the first.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.refreshRecyclerView = null;
    }

}
