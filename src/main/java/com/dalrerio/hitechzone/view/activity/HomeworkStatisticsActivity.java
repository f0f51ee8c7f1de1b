/*
 * Shows a teacher's per-subject homework statistics for one class and one month in a
 * pull-to-refresh list. The list is a vlayout DelegateAdapter holding two
 * HomeworkStatisticsAdapter sections: a class and month header above the statistics rows. A change
 * of class or month always goes the same way: the choice is stored in the presenter, old rows are
 * cleared, and a refresh asks the presenter for data. The results come back through
 * setClassAndTimeInfo, setHomeworkStatisticsList and setLoadComplete. The presenter, not the
 * activity, holds the selected class index, class id, month millis and search date.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.presenter.HomeworkStatisticsPresenter;
import com.dalrerio.hitechzone.view.adapter.HomeworkStatisticsAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

/**
 * 老师端作业统计: pick a class and a month, see each subject's homework statistics.
 */
public class HomeworkStatisticsActivity extends BaseActivity<HomeworkStatisticsPresenter> implements
        HomeworkStatisticsAdapter.OnSelectedClassListener, OnDateSetListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private HomeworkStatisticsAdapter classAdapter;
    private HomeworkStatisticsAdapter statisticsAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public HomeworkStatisticsPresenter newPresenter() {
        return new HomeworkStatisticsPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业统计");
        titleBar.setRightText("选择时间");
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog();
            }
        });
        // Only pull-to-refresh loads data here; load-more is switched off, and onLoadMore does
        // nothing.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Sections show in the order they are added, so the class header goes in before the
        // statistics section. The two sections differ only in their first constructor argument.
        classAdapter = new HomeworkStatisticsAdapter(1, 0, new LinearLayoutHelper());
        classAdapter.setOnSelectedClassListener(this);
        delegateAdapter.addAdapter(classAdapter);
        statisticsAdapter = new HomeworkStatisticsAdapter(2, 0, new LinearLayoutHelper());
        delegateAdapter.addAdapter(statisticsAdapter);
        // The first load starts only after both sections exist, so returned data has somewhere to
        // land.
        refreshRecyclerView.autoRefresh();
    }

    public void setClassAndTimeInfo(List<ClassEntity> classList, String searchDate) {
        // Passes the presenter's stored index so the header still marks the class already picked
        // after each reload.
        classAdapter.setClassAndTimeData(classList, persenter.getSelectedClassIndex(), searchDate);
    }

    public void setLoadComplete(boolean isMore) {
        // Ends both the refresh and the load-more states; isMore goes to the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void setHomeworkStatisticsList(List<HomeworkStatisticsEntity> list) {
        // A null list clears the rows rather than leaving the previous class's or month's
        // statistics on screen.
        if (list == null) {
            statisticsAdapter.clearData();
        } else {
            statisticsAdapter.setHomeworkStatisticsList(list);
        }
    }

    @Override
    public void onSelectedClass(int index, long groupId, Object object) {
        persenter.setSelectedClassIndex(index);
        persenter.setClassId(groupId);
        // Clearing before the refresh keeps the previous class's rows from showing while the new
        // class loads.
        statisticsAdapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Month picker over the past year, opening on the month shown.
     */
    private void showTimePickerDialog() {
        // The lower bound is now minus 365 days. 365L*24*60*60*1000 is 31,536,000,000 ms, which
        // fits only because the long literal makes the whole product long; as an int it would
        // overflow past 2,147,483,647. The picker opens on persenter.getDateTime().
        new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 365L * 24 * 60 * 60 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getDateTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build()
                .show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the pick as a four-digit year, a hyphen and a two-digit month. The millis go to
        // the presenter so the next picker opens there, and the string is used both as the search
        // key and as the month the header shows.
        String date = DateFormat.format("yyyy-MM", millseconds).toString();
        persenter.setDateTime(millseconds);
        persenter.setSearchDate(date);
        classAdapter.setSearchTime(date);
        // As with a class change, stale rows are cleared and a refresh reloads data for the new
        // month.
        statisticsAdapter.clearData();
        refreshRecyclerView.autoRefresh();
    }
}
