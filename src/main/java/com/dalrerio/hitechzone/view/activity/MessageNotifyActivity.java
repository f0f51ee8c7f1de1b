/*
 * Shows notices as tabs in a ViewPager, one MessageNotifyFragment per notify type passed as its
 * "notify_type" argument: type 1, then type 4 only for users whose LOGINTYPE is 2, then type 6.
 * Those users also get a publish icon, and the right-click listener opens the publish screen for
 * the current tab's type. The launching intent's "notify_type" can pick the starting tab.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.fragment.MessageNotifyFragment;

/**
 * @功能描述 :通知消息
 */

public class MessageNotifyActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_notify;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * No presenter is used here.
     */
    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent bundle, Bundle savedInstanceState) {
        titleBar.setTitleText("通知消息");
        // LOGINTYPE 2 both shows the publish icon and adds the middle tab, so the icon only
        // appears when all three tabs exist.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        }
        addMessageNotifyFragment();
    }
    
    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three tabs, positions 0, 1 and 2 map to types 1, 4 and 6, the same order
                // the fragments are added in.
                int currentPosition = viewPager.getCurrentItem();
                if (currentPosition == 0) {
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 1, "通知公告");
                } else if (currentPosition == 1) {
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 4, "校内通知");
                } else if (currentPosition == 2) {
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 6, "个人通知");
                }
            }
        });
    }

    private void addMessageNotifyFragment() {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        MessageNotifyFragment fragment1 = new MessageNotifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("notify_type", 1);
        fragment1.setArguments(bundle1);
        pagerAdapter.addFragment("通知公告", fragment1);

        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            MessageNotifyFragment fragment2 = new MessageNotifyFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("notify_type", 4);
            fragment2.setArguments(bundle2);
            pagerAdapter.addFragment("校内通知", fragment2);
        }

        MessageNotifyFragment fragment3 = new MessageNotifyFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("notify_type", 6);
        fragment3.setArguments(bundle3);
        pagerAdapter.addFragment("个人通知", fragment3);

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        // The default 0 keeps the first tab. A value of 1 selects index 2, which is the type 6 tab
        // when there are three tabs; with only two, ViewPager clamps it to the last index, which
        // is still the type 6 tab.
        int intentType = getIntent().getIntExtra("notify_type", 0);
        if (intentType == 1) viewPager.setCurrentItem(2);
    }
}
