/*
 * Fills layout_container with a new CampusLiveFragment on each start of the screen, and uses
 * neither a presenter nor the event bus.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.view.fragment.CampusLiveFragment;

/**
 * 校园直播: the campus tab's live/VOD/monitoring pages on a screen of their own.
 */
public class CampusLiveActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_live;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // titleBar comes from BaseActivity, so it is already bound when initViewData runs.
        titleBar.setTitleText("校园直播");
        CampusLiveFragment campusLiveFragment = new CampusLiveFragment();
        // No pager hosts this fragment to set its visibility hint, so the hint is set by hand
        // before the fragment is added.
        campusLiveFragment.setUserVisibleHint(true);
        // replace removes anything already in the container, and commitAllowingStateLoss still
        // commits when the activity's state has been saved, though the change can then be lost on
        // restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_container, campusLiveFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public Object newPresenter() {
        // With a null presenter this screen gets its data only from the fragment it hosts.
        return null;
    }
}
