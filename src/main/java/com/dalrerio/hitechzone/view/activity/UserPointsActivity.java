/*
 * One SmartRefreshLayout serves the points total and all three tabs. Pull-to-refresh asks
 * UserPointsPresenter for the points and tells the visible tab's fragment to reload. Load-more
 * asks the detail or record fragment for its next page, and on any other tab it closes the footer
 * at once. The position checks treat page 0 as details, page 1 as gifts and page 2 as records,
 * which is the order the fragments are added in. setUserPointsInfo, autoRefresh, setRefreshFinish
 * and setLoadMoreFinish are the public ways to update the total and end the loading states. An
 * exchange event on the bus reloads the points and the records.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UserPointsEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.UserPointsPresenter;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.fragment.UserPointsDetailFragment;
import com.dalrerio.hitechzone.view.fragment.UserPointsExchangeRecordFragment;
import com.dalrerio.hitechzone.view.fragment.UserPointsProductFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分: the user's points above three tabs (detail, gift products, exchange records). Pull to
 * refresh reloads the points and the current tab; load-more pages the current tab's list.
 */
public class UserPointsActivity extends BaseActivity<UserPointsPresenter> {
    @BindView(R.id.tv_points_value)
    TextView tvPointsValue;
    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * These fields are kept so the refresh, load-more and event handlers can call a page's
     * fragment directly.
     */
    private UserPointsDetailFragment detailFragment;
    private UserPointsProductFragment productFragment;
    private UserPointsExchangeRecordFragment exchangeRecordFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public UserPointsPresenter newPresenter() {
        return new UserPointsPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的积分");

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        detailFragment = new UserPointsDetailFragment();
        pagerAdapter.addFragment("积分明细", detailFragment);
        productFragment = new UserPointsProductFragment();
        pagerAdapter.addFragment("积分商城", productFragment);
        exchangeRecordFragment = new UserPointsExchangeRecordFragment();
        pagerAdapter.addFragment("兑换记录", exchangeRecordFragment);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so no tab is torn down when the user swipes. The
        // fields above then keep pointing at fragments whose views are still alive.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Resetting the footer on each tab switch keeps a no-more state reached on one tab from
        // blocking load-more on the next.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The gift tab has no paging; the others start with paging on again.
                refreshLayout.setEnableLoadMore(position != 1);
                refreshLayout.setNoMoreData(false);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The points reload on every pull. The hidden tabs keep their data until they are
                // refreshed themselves.
                persenter.getUserPoints();
                int position = viewPager.getCurrentItem();
                // Any position other than 0 or 1 counts as the records tab.
                if (position == 0) {
                    detailFragment.getData();
                } else if (position == 1) {
                    productFragment.getData();
                } else {
                    exchangeRecordFragment.getData();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Only the detail and record tabs have paging.
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    detailFragment.startLoadMore();
                } else if (position == 2) {
                    exchangeRecordFragment.startLoadMore();
                } else {
                    // Any other tab ends load-more with no more data instead of leaving the footer
                    // spinning.
                    setLoadMoreFinish(false);
                }
            }
        });
        // The tabs load their own first page; only the points are fetched here.
        persenter.getUserPoints();
    }

    /**
     * After a gift exchange the points and the exchange records are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUserEvent(UserEvent event) {
        // The constant is compared first, so a null action is ignored. Only the records tab is
        // reloaded here, and the detail tab is left as it was.
        if ("event_points_exchange_ok".equals(event.getAction())) {
            persenter.getUserPoints();
            exchangeRecordFragment.getData();
        }
    }

    public void setUserPointsInfo(UserPointsEntity entity) {
        // A null entity leaves the previously shown value in place.
        if (entity != null) {
            // The score is cast to int before it is shown, so the text is a whole number.
            tvPointsValue.setText(String.valueOf((int) entity.getSCORE()));
        }
    }

    public void autoRefresh() {
        // autoRefresh also fires onRefresh, so this check keeps a call made during a refresh from
        // sending a second set of requests.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }
    }

    public void setRefreshFinish() {
        // This ends only the refresh, and the load-more state is left as it was.
        refreshLayout.finishRefresh();
    }

    /**
     * Ends refresh and load-more; without more data the footer shows its no-more state.
     */
    public void setLoadMoreFinish(boolean hasMoreData) {
        // The refresh is ended as well, so this single call closes whichever of the two was
        // running.
        refreshLayout.finishRefresh();
        if (hasMoreData) {
            refreshLayout.finishLoadMore();
            // Clears any earlier no-more state so the footer can load again.
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
