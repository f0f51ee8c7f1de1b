/*
 * Shows the selected child's physical-health data in one refreshable list made of four
 * sub-adapters: child picker, latest measurement, analysis and history chart. Each refresh calls
 * the presenter's getPhysicalHealth, which is expected to return data through setChildList,
 * setPhysicalHealthData and setRefreshFinish. Picking a child stores it in the presenter, blanks
 * the three data sections and refreshes. The title-bar menu and the measurement-record link open
 * other screens for the selected child. A bus event with the submit action makes the list reload.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.PhysicalHealthPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.ChildSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.PhysicalHealthAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysicalHealthActivity extends BaseActivity<PhysicalHealthPresenter> implements View.OnClickListener, ChildSpinnerAdapter.OnSelectedChildListener {
    @BindView(
            R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * childAdapter lists the children. The other three show the data and are filled only through
     * setPhysicalHealthData or blanked by onSelectedChild.
     */
    private PhysicalHealthAdapter
            childAdapter,
            measureAdapter,
            analysisAdapter,
            chartAdapter;
    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_student_physical_health;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("小孩体质健康");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

        initRefreshRecyclerView();
        // The first load goes through the refresh listener, so the list must be built before this
        // call.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PhysicalHealthPresenter newPresenter() {
        return new PhysicalHealthPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Only the title-bar menu is wired here. The measurement-record view is handled by
        // whatever this activity is passed to in the adapter constructors.
        RxClickUtil.handleViewClick(findViewById(R.id.layout_right_menu), this);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        this.refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        this.refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getPhysicalHealth();
            }

            @Override public void onLoadMore() { }
        });

        adapter = new DelegateAdapter(virtualLayoutManager, true);
        this.refreshRecyclerView.setAdapter(adapter);

        // This activity is passed to the child and measure adapters as their listener, and the
        // other two get none.
        childAdapter = new PhysicalHealthAdapter(this);
        adapter.addAdapter(childAdapter);

        measureAdapter = new PhysicalHealthAdapter(2, 1, this);
        adapter.addAdapter(measureAdapter);

        analysisAdapter = new PhysicalHealthAdapter(3, 1);
        adapter.addAdapter(analysisAdapter);

        chartAdapter = new PhysicalHealthAdapter(4, 1);
        adapter.addAdapter(chartAdapter);
    }

    /**
     * 设置选择的小孩列表
     */
    public void setChildList(List<ChildEntity> childList) {
        childAdapter.setChildList(childList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both menu actions need a selected child; with none selected, the tap is ignored.
            case R.id.layout_right_menu:
                ChildEntity childEntity = persenter.getSelectedChild();
                if(childEntity != null){
                    PhysicalHealthAddActivity.startPhysicalHealthAddActivity(this, childEntity);
                }
                break;
            case R.id.layout_measure_record:
                childEntity = persenter.getSelectedChild();
                if(childEntity != null){
                    // Only the child's EMPID is passed, unlike the add screen, which receives the
                    // whole entity.
                    PhysicalHealthRecordActivity.startPhysicalHealthRecordActivity(this, childEntity.getEMPID());
                }
                break;
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * getRecent feeds both the measurement and the analysis sections. A null entity blanks all
     * three data sections.
     */
    public void setPhysicalHealthData(PhysicalHealthEntity.DATAEntity entity) {
        if (entity != null) {
            PhysicalHealthEntity measuredata = entity.getRecent();
            measureAdapter.setPhysicalHealthMeasureData(measuredata);
            analysisAdapter.setPhysicalHealthAnalysisData(measuredata);
            chartAdapter.setPhysicalHealthChartData(entity.getHistory());
        } else {
            measureAdapter.setPhysicalHealthMeasureData(null);
            analysisAdapter.setPhysicalHealthAnalysisData(null);
            chartAdapter.setPhysicalHealthChartData(null);
        }
    }

    @Override
    public void onSelectedChild(int clsPosition, ChildEntity childEntity) {
        // Old data is cleared before the refresh, so nothing from the previous child stays visible
        // while the new one loads.
        measureAdapter.setPhysicalHealthMeasureData(null);
        analysisAdapter.setPhysicalHealthAnalysisData(null);
        chartAdapter.setPhysicalHealthChartData(null);
        persenter.setSelectedChild(childEntity);
        refreshRecyclerView.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPhysicalHealthEvent(UserEvent event) {
        // Only the matching action string triggers a reload; other UserEvent actions are ignored.
        if ("event_submit_plysical_health".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
