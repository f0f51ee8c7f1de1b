/*
 * Shows two tabs, arrivals and departures, each an AccessControlStatisticsFragment for one class
 * and one day. The first refresh has no fragments yet, so it only asks the presenter for the
 * teacher's classes. setClassAdapter and addFragments then fill the spinner and build both tabs
 * from the presenter's class id. Later refreshes come from pulling, picking a class, or picking a
 * date in the title-bar picker. They push the current classId and date into both fragments and
 * reload them. setRefreshFinish ends the pull indicator.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.presenter.AccessControlStatisticsPresenter;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.dialog.DatePickerDialog;
import com.dalrerio.hitechzone.view.fragment.AccessControlStatisticsFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * 门禁统计: per class and day, who arrived or not (入校) and who left or not (离校).
 * Opened from AccessControlActivity's title bar; the right text is the day.
 */
public class AccessControlStatisticsActivity extends BaseActivity<AccessControlStatisticsPresenter> implements DatePickerDialog.OnSelectedDateListener {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ClassSpinnerAdapter classAdapter;
    private DatePickerDialog datePickerDialog;
    private AccessControlStatisticsFragment arriveFragment;
    private AccessControlStatisticsFragment leaveFragment;
    /**
     * 0 until addFragments copies the presenter's class id; after that it follows the spinner
     * selection.
     */
    private long classId;
    /**
     * The chosen day as yyyy-MM-dd text, starting as today. It is shown in the title bar and sent
     * to both fragments on each refresh.
     */
    private String date;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_control_statistics;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public AccessControlStatisticsPresenter newPresenter() {
        return new AccessControlStatisticsPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("门禁统计");
        date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        titleBar.setRightText(date);
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                ClassEntity classEntity = classAdapter.getItemEntity(position);
                // If no entity exists for the position, the class and the data stay unchanged.
                if (classEntity != null) {
                    classId = classEntity.getGID();
                    refreshLayout.autoRefresh();
                }
            }
        });
        // Only pull-to-refresh is used; each fragment loads its own list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // arriveFragment shows whether the tabs exist. Until addFragments has run, a
                // refresh only requests the classes.
                if (arriveFragment == null) {
                    persenter.getTeacherClassList();
                } else {
                    refreshFragment(arriveFragment);
                    refreshFragment(leaveFragment);
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker is made on the first tap and reused after that.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(AccessControlStatisticsActivity.this);
                    datePickerDialog.setOnSelectedDateListener(AccessControlStatisticsActivity.this);
                }
                datePickerDialog.show();
            }
        });
    }

    @Override
    public void onSelectedDate(CalendarDay calendarDay) {
        // A null day leaves the current date and data unchanged.
        if (calendarDay != null) {
            date = DateFormat.format("yyyy-MM-dd", calendarDay.getDate()).toString();
            titleBar.setRightText(date);
            refreshLayout.autoRefresh();
        }
    }

    public void setClassAdapter(List<ClassEntity> list) {
        classAdapter = new ClassSpinnerAdapter(this, list);
        spinner.setAdapter(classAdapter);
        // With only one class there is nothing to choose, so the spinner's drawables are removed.
        if (list.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /** Type 1 is arriving (入校), type 2 is leaving (离校). */
    public void addFragments() {
        // Both fragments receive classId in their arguments, so it must be read from the presenter
        // before they are built.
        classId = persenter.getClassId();
        arriveFragment = newStatisticsFragment(1);
        leaveFragment = newStatisticsFragment(2);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("入校", arriveFragment);
        adapter.addFragment("离校", leaveFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The fragment gets its class id and type from its arguments; the date reaches it only through
     * refreshFragment.
     */
    private AccessControlStatisticsFragment newStatisticsFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", classId);
        bundle.putInt("type", type);
        AccessControlStatisticsFragment fragment = new AccessControlStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the current class and date on the fragment before asking it to reload, so a new filter
     * takes effect on this refresh.
     */
    private void refreshFragment(AccessControlStatisticsFragment fragment) {
        fragment.setClassId(classId);
        fragment.setDate(date);
        fragment.refreshData(true);
    }

    /**
     * Stops the pull-to-refresh indicator started by a pull or by autoRefresh.
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
