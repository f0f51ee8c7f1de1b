/*
 * Shows one tab of access-control statistics, a list of AccessControlStatisticsEntity rows loaded
 * through AccessControlStatisticsDataPresenter. Setup builds a vlayout RecyclerView with one
 * AccessControlStatisticsAdapter and then asks the presenter for the list. setDataList and
 * clearDataList change the rows, while setRefreshFinish and setStatisticsCount pass status up to
 * the host activity and parent fragment. setClassId and setDate only change the presenter's query,
 * and refreshData reloads the list.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.AccessControlStatisticsEntity;
import com.dalrerio.hitechzone.presenter.AccessControlStatisticsDataPresenter;
import com.dalrerio.hitechzone.view.activity.AccessControlStatisticsActivity;
import com.dalrerio.hitechzone.view.adapter.AccessControlStatisticsAdapter;

import java.util.List;

public class AccessControlStatisticsDataFragment extends BaseFragment<AccessControlStatisticsDataPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView, so setDataList and clearDataList must not run before
     * initViewData.
     */
    private AccessControlStatisticsAdapter adapter = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_control_statistics_data;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // persenter.getData() runs before initRecyclerView, which reads persenter.getType() for
        // the adapter, and the list request comes last so the adapter already exists when the list
        // is asked for.
        persenter.getData();
        initRecyclerView();
        persenter.getAccessControlStatisticsList();
    }

    @Override
    public AccessControlStatisticsDataPresenter newPresenter() {
        return new AccessControlStatisticsDataPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Reloads the list with whatever class id and date were last given to the presenter.
     */
    public void refreshData() {
        persenter.getAccessControlStatisticsList();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //最多缓存5个类型为0的item
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        adapter = new AccessControlStatisticsAdapter();
        // The type is read once here; later changes in the presenter do not reach this adapter.
        adapter.setType(persenter.getType());
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Does nothing unless the host activity is AccessControlStatisticsActivity.
     */
    public void setRefreshFinish() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AccessControlStatisticsActivity) {
            ((AccessControlStatisticsActivity) activity).setRefreshFinish();
        }
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }

    /**
     * A null or empty list leaves the current rows as they are; clearDataList is the only way here
     * to empty the adapter.
     */
    public void setDataList(List<AccessControlStatisticsEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        adapter.setDataList(dataList);
    }

    public void clearDataList() {
        adapter.clearDataList();
    }

    /**
     * Forwards to the enclosing AccessControlStatisticsFragment, which writes the count into its
     * tab label; with any other parent, or none, the count is dropped.
     */
    public void setStatisticsCount(int count, int type) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof AccessControlStatisticsFragment) {
            ((AccessControlStatisticsFragment) fragment).setStatisticsCount(count, type);
        }
    }
}
