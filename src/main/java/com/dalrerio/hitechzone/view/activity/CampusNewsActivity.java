/*
 * Shows a titled screen that holds one CampusNewsFragment in the layout's container and has no
 * presenter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.view.fragment.CampusNewsFragment;

public class CampusNewsActivity extends BaseActivity{

    @Override
    public int getContentLayoutId() {
        // Reuses the activity_campus_live layout, which must provide layout_container for the
        // fragment transaction below.
        return R.layout.activity_campus_live;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle saveInstanceState) {
        titleBar.setTitleText("校园新闻");
        CampusNewsFragment campusNewsFragment = new CampusNewsFragment();
        // The hint is set before the fragment is added, so the fragment treats itself as visible
        // from its first lifecycle call.
        campusNewsFragment.setUserVisibleHint(true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_container, campusNewsFragment)
                .commitAllowingStateLoss();
    }



    @Override
    public Object newPresenter() {
        return null;
    }


}
