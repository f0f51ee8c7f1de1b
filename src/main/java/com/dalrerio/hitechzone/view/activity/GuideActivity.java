/*
 * A one-button start screen with no presenter and no event bus: tapping the button opens
 * LoginActivity and closes this screen.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.util.RxClickUtil;

import butterknife.BindView;

/**
 * First-start guide: shown once when no phone number was ever saved; its button goes on to login.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_guide_start)
    Button btStart;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isSwipeBack() {
        // Swipe-back is turned off, so the screen is left through its button or the back key.
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    public void setEventListener() {
        // The activity itself is the click handler, so onClick below serves this single button.
        RxClickUtil.handleViewClick(btStart, this);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startActivity(LoginActivity.class);
        // finish takes the guide off the back stack, so pressing back from login does not come
        // back here.
        finish();
    }
}
