/*
 * Shows a user's reading statistics as a pull-to-refresh, paged list and passes list events to its
 * presenter. initViewData has the presenter read its parameters, builds the list and then starts
 * an automatic refresh. A refresh asks the presenter for page 0. A load-more asks for the widget's
 * current page number. The public methods let a caller replace or append rows, move that page
 * counter and end the refresh and load-more states.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.UserReadStatisticsEntity;
import com.dalrerio.hitechzone.presenter.UserReadStatisticsListPresenter;
import com.dalrerio.hitechzone.view.activity.UserReadStatisticsActivity;
import com.dalrerio.hitechzone.view.adapter.UserReadStatisticsAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class UserReadStatisticsListFragment extends BaseFragment<UserReadStatisticsListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserReadStatisticsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_read_statistics_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.getParamsData();
        initRefreshRecyclerView();
        // Comes after initRefreshRecyclerView, which installs the refresh listener and the adapter
        // this refresh relies on.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserReadStatisticsListPresenter newPresenter() {
        return new UserReadStatisticsListPresenter();
    }

    //初始化列表
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableAutoLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled holders of view type 0 in a pool that belongs to this list.
        recycledViewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts from page 0, whatever page the widget has reached.
                persenter.getUerReadStatisticsList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes the widget's current page number, which addPages and resetPages
                // move.
                persenter.getUerReadStatisticsList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

        adapter = new UserReadStatisticsAdapter();
        // The statistics adapter is the only section in the delegate adapter, so it fills the
        // whole list.
        delegateAdapter.addAdapter(adapter);
    }


    /**
     * 设置是否加载完成
     *
     * @param isFinished 是否已经加载完成所有
     */
    public void setLoadFinish(boolean isFinished) {
        // Ends the refresh state in every case, then ends load-more and passes on whether all data
        // has been loaded.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isFinished);
    }

    /**
     * 增加页数
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 重置页数
     */
    public void resetPages() {
        // Resets the counter to 1, while onRefresh itself requests page 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置首页数据
     *
     * @param dataList 数据集合
     */
    public void setUserReadStatisticsList(List<UserReadStatisticsEntity> dataList) {
        // Replaces the rows rather than appending them, unlike addUserReadStatisticsList.
        adapter.setDataList(dataList);

        // The host must be a BaseActivity or this cast throws ClassCastException. A detached
        // fragment gives null, which fails the instanceof test and skips the count.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity instanceof UserReadStatisticsActivity) {
            ((UserReadStatisticsActivity) activity).setUserReadCount(persenter.getReadType(), dataList.size());
        }
    }

    /**
     * 添加列表数据
     *
     * @param dataList 数据集合
     */
    public void addUserReadStatisticsList(List<UserReadStatisticsEntity> dataList) {
        // Appends a further page to the rows already shown, and the activity's count is not
        // updated here.
        adapter.addDataList(dataList);
    }
}
