/*
 * Shows who has read one item and who has not, as two tabs over a ViewPager. A static launcher
 * packs the item's id and type into the intent. initViewData builds one list fragment per read
 * state and passes those values to it as arguments. setUserReadCount relabels a tab with a person
 * count.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.fragment.UserReadStatisticsListFragment;

/**
 * 阅读统计: who has read (read_type 1) and who has not read an item, one tab each.
 */
public class UserReadStatisticsActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * @param newsId the notice, homework or news id
     * @param menuId the item type the server counts reads under (1, 3, 4, 6, 7)
     */
    public static void startUserReadStatisticsActivity(Context context, long newsId, int menuId) {
        Intent intent = new Intent(context, UserReadStatisticsActivity.class);
        // The keys news_id and news_type must match the ones read back in initViewData.
        intent.putExtra("news_id", newsId);
        intent.putExtra("news_type", menuId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_read_statistics;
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
        titleBar.setTitleText("阅读统计");
        // Missing extras fall back to -1 for the id and 0 for the type, and those defaults are
        // passed unchanged to both fragments.
        long newsId = intent.getLongExtra("news_id", -1);
        int newsType = intent.getIntExtra("news_type", 0);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order matters: read (1) is added first at index 0 and unread (0) second at index 1,
        // and setUserReadCount relies on that order.
        pagerAdapter.addFragment("已读", newListFragment(1, newsId, newsType));
        pagerAdapter.addFragment("未读", newListFragment(0, newsId, newsType));
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, here 2, keeps both fragments alive, so switching tabs
        // does not recreate a list.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    private UserReadStatisticsListFragment newListFragment(int readType, long newsId, int newsType) {
        UserReadStatisticsListFragment fragment = new UserReadStatisticsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("read_type", readType);
        bundle.putLong("news_id", newsId);
        bundle.putInt("news_type", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the number of people in the tab of the given read type.
     */
    public void setUserReadCount(int readType, int count) {
        // Any read type other than 1 maps to tab 1; for example (0, 5) labels the second tab
        // 未读(5). A null tab, as before the pager has created tabs, is skipped.
        TabLayout.Tab tab = tabLayout.getTabAt(readType == 1 ? 0 : 1);
        if (tab != null) {
            tab.setText((readType == 1 ? "已读(" : "未读(") + count + ")");
        }
    }
}
