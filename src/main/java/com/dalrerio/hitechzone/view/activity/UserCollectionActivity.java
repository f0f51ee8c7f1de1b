/*
 * Shows the user's collection as two swipeable tabs, shops and products, each a
 * UserCollectionFragment that receives its kind under "collect_type". This activity uses neither a
 * presenter nor the event bus, and initViewData builds the whole pager.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.fragment.UserCollectionFragment;

/**
 * 我的收藏: collected shops (collect_type 1) and products (collect_type 2), one tab each.
 */
public class UserCollectionActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_collection;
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
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的收藏");
        // Both fragments are created up front and handed to the adapter with their tab labels.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment("店铺", newCollectionFragment(1));
        pagerAdapter.addFragment("商品", newCollectionFragment(2));
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, two here, so the tab that is not shown is kept alive
        // when the user swipes between the tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // The tab strip creates one tab per adapter page and keeps tab selection and swiping in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Each call makes a new fragment. Because the kind is stored in the arguments bundle rather
     * than in a field, Android gives it back to the fragment after the fragment is recreated.
     */
    private UserCollectionFragment newCollectionFragment(int type) {
        UserCollectionFragment fragment = new UserCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("collect_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
