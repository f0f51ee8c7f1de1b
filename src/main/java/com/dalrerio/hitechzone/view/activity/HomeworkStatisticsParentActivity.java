/*
 * Shows a parent's homework statistics as one scrolling list made of three stacked sections: a
 * child selector, an analysis block for the chosen month, and a per-subject list. Each
 * pull-to-refresh or autoRefresh asks the presenter to reload the data, and the public setters
 * pass the results to the matching section adapter. Picking a child or a new month first clears
 * the analysis and subject sections, then stores the new choice on the presenter and refreshes.
 * Tapping a subject row opens the subject detail screen with the subject, the child's ORGID and
 * the search month.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.presenter.HomeworkStatisticsParentPresenter;
import com.dalrerio.hitechzone.view.adapter.ChildSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.HomeworkParentStatisticsAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

/**
 * 家长端作业统计Activity
 */
public class HomeworkStatisticsParentActivity extends BaseActivity<HomeworkStatisticsParentPresenter>
        implements
        ChildSpinnerAdapter.OnSelectedChildListener,
        View.OnClickListener,
        OnDateSetListener {
    /**
     * Filled in by the generated view binding. It is non-null only between bind and unbind, so
     * everything below that touches it depends on binding having run first.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Each adapter draws one section of the shared DelegateAdapter. The order in which they are
     * added in initRefreshRecyclerView sets their order on screen, from top to bottom.
     */
    private HomeworkParentStatisticsAdapter childAdapter;
    private HomeworkParentStatisticsAdapter analysisAdapter;
    private HomeworkParentStatisticsAdapter subjectAdapter;
    /**
     * A new dialog is built every time the picker is opened, so this field only holds the most
     * recently shown instance.
     */
    private TimePickerDialog timePickerDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics_parent;
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        titleBar.setTitleText("作业统计");
        initRefreshRecyclerView();
        // Runs after initRefreshRecyclerView because autoRefresh fires the onRefresh listener set
        // there. That listener starts the first load, and the adapters must already exist to
        // receive its results.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeworkStatisticsParentPresenter newPresenter() {
        return new HomeworkStatisticsParentPresenter();
    }

    private void initRefreshRecyclerView() {
        // Load-more is switched off, which is why onLoadMore below is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Every refresh, whether pulled or triggered by autoRefresh, reloads the whole
                // screen through the presenter using its current child and search month.
                persenter.getHomeworkStatisticsInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // The child adapter uses the one-argument constructor, and the other two pass 2 and 3.
        // Each gets this activity, which implements both the child-selection and the click
        // listener interfaces.
        childAdapter = new HomeworkParentStatisticsAdapter(this);
        delegateAdapter.addAdapter(childAdapter);
        analysisAdapter = new HomeworkParentStatisticsAdapter(2, this);
        delegateAdapter.addAdapter(analysisAdapter);
        subjectAdapter = new HomeworkParentStatisticsAdapter(3, this);
        delegateAdapter.addAdapter(subjectAdapter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * This setter and the three below only forward to one adapter or to the refresh widget, so
     * they must not be called before initRefreshRecyclerView has created the adapters.
     */
    public void setChildList(List<ChildEntity> childList) {
        childAdapter.setChildList(childList);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setStatisticsAnalysisData(HomeworkStatisticsEntity analysisData, String searchTime) {
        analysisAdapter.setAnalysisData(analysisData, searchTime);
    }

    public void setStatisticsSubjectData(List<HomeworkStatisticsEntity> subjectData) {
        subjectAdapter.setSubjectData(subjectData);
    }

    public void showTimePickerDialog() {
        // The minimum is now minus 365 days, which is 31,536,000,000 ms. The long literals matter
        // because that product does not fit in an int (maximum 2,147,483,647) and would overflow
        // without them.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 365l * 24 * 60 * 60 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getSearchTimeValue())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // Type.YEAR_MONTH limits the wheels to year and month. The chosen value comes back through
        // onDateSet because this activity is registered as the callback.
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onSelectedChild(int position, ChildEntity selectedChild) {
        // 清空当前页面数据
        analysisAdapter.setAnalysisData(null, persenter.getSearchTime());
        subjectAdapter.setSubjectData(null);

        // The sections are cleared before the presenter switches child, so the old child's figures
        // are not shown while the new data loads. The cleared analysis keeps the current search
        // month.
        persenter.setSelectedChild(selectedChild);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Both cases depend on the adapters registering this activity as the click listener for
        // these view ids.
        switch (v.getId()) {
            case R.id.layout_search_time:
                showTimePickerDialog();
                break;
            case R.id.layout_subject_item:
                Object tag = v.getTag();
                // The instanceof test also rejects a null tag, so only rows tagged with a
                // HomeworkStatisticsEntity open the detail screen.
                if (tag != null && tag instanceof HomeworkStatisticsEntity) {
                    // 科目作业统计详情页面
                    Intent intent = new Intent(this, HomeworkStatisticsSubjectActivity.class);
                    intent.putExtra("subject", (HomeworkStatisticsEntity) tag);
                    // Throws a NullPointerException if no child has been selected on the presenter
                    // yet.
                    intent.putExtra("classid", String.valueOf(persenter.getSelectedChild().getORGID()));
                    intent.putExtra("date", persenter.getSearchTime());
                    ActivityUtils.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked milliseconds become a yyyy-MM string. Because only year and month are
        // compared, two picks in the same month count as the same search.
        String date = DateFormat.format("yyyy-MM", millseconds).toString();
        KLog.i("date:" + date);

        // 当查询的时间发生改变时
        if (!date.equals(persenter.getSearchTime())){
            // The string and the raw milliseconds are stored together. The string is sent to the
            // server and the intent, and the milliseconds seed the picker next time it opens.
            persenter.setSearchTime(date);
            persenter.setSearchTimeValue(millseconds);

            // 清空当前页面数据
            analysisAdapter.setAnalysisData(null, persenter.getSearchTime());
            subjectAdapter.setSubjectData(null);
        }
        // Runs even when the month did not change, so confirming the same month simply reloads it.
        refreshRecyclerView.autoRefresh();
    }
}
