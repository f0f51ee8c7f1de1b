/*
 * Shows a class teacher one class's temperature data for one day on four tabbed pages: overview,
 * exceptions, measured and not measured. The first refresh asks persenter for the class list.
 * addFragments then builds the pages, and from then on each refresh goes through refreshFragments,
 * which pushes classId and date into every page and reloads it. classId and date are the shared
 * state. classId comes from persenter in addFragments and later from the spinner. date starts as
 * today and changes through the date picker. Picking a class or a date only updates the field and
 * calls autoRefresh, so the refresh path decides what reloads.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.presenter.TemperatureTeacherPresenter;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.dialog.DatePickerDialog;
import com.dalrerio.hitechzone.view.fragment.TemperatureBasicFactsFragment;
import com.dalrerio.hitechzone.view.fragment.TemperatureExceptionFragment;
import com.dalrerio.hitechzone.view.fragment.TemperatureMeasuredFragment;
import com.dalrerio.hitechzone.view.fragment.TemperatureNoMeasuredFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * 体温监测(班主任): per class and day, the overview, exceptions, measured and not measured pages.
 * The title bar's right text is the day; tapping it picks another one.
 */
public class TemperatureTeacherActivity extends BaseActivity<TemperatureTeacherPresenter> implements DatePickerDialog.OnSelectedDateListener {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Null until setClassAdapter runs, and the spinner listener dereferences it.
     */
    private ClassSpinnerAdapter classAdapter;
    private DatePickerDialog datePickerDialog;
    private TemperatureBasicFactsFragment basicFactsFragment;
    private TemperatureExceptionFragment exceptionFragment;
    private TemperatureMeasuredFragment measuredFragment;
    private TemperatureNoMeasuredFragment noMeasuredFragment;
    /**
     * Holds 0 until addFragments or a spinner pick sets it.
     */
    private long classId;
    /**
     * Always in yyyy-MM-dd form, whether set here or by onSelectedDate, and mirrored in the title
     * bar's right text.
     */
    private String date;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_temperature_teacher;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public TemperatureTeacherPresenter newPresenter() {
        return new TemperatureTeacherPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体温监测");
        // Android's DateFormat with "yyyy-MM-dd" gives a four-digit year and a zero-padded month
        // and day.
        date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        titleBar.setRightText(date);
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                ClassEntity classEntity = classAdapter.getItemEntity(position);
                if (classEntity != null) {
                    // Only the id is stored here. The pages receive it during the refresh below,
                    // through refreshFragments.
                    classId = classEntity.getGID();
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The class list comes first; the pages are made once it has arrived.
                if (basicFactsFragment == null) {
                    persenter.getTeacherClassList();
                } else {
                    // Once the pages exist, every refresh, pick or date change reloads all four
                    // pages with the current classId and date.
                    refreshFragments();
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
                // The dialog is built on the first tap and reused afterwards. This activity is its
                // listener, so each choice arrives in onSelectedDate.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(TemperatureTeacherActivity.this);
                    datePickerDialog.setOnSelectedDateListener(TemperatureTeacherActivity.this);
                }
                datePickerDialog.show();
            }
        });
    }

    @Override
    public void onSelectedDate(CalendarDay calendarDay) {
        // A null day leaves date, the title and the pages unchanged.
        if (calendarDay != null) {
            date = DateFormat.format("yyyy-MM-dd", calendarDay.getDate()).toString();
            titleBar.setRightText(date);
            refreshLayout.autoRefresh();
        }
    }

    public void setClassAdapter(List<ClassEntity> list) {
        classAdapter = new ClassSpinnerAdapter(this, list);
        spinner.setAdapter(classAdapter);
        // With exactly one class the dropdown arrow is removed.
        if (list.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void addFragments() {
        // classId is seeded from persenter before the pages are built, because withClassId reads
        // this field.
        classId = persenter.getClassId();
        basicFactsFragment = withClassId(new TemperatureBasicFactsFragment());
        exceptionFragment = withClassId(new TemperatureExceptionFragment());
        measuredFragment = withClassId(new TemperatureMeasuredFragment());
        noMeasuredFragment = withClassId(new TemperatureNoMeasuredFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("概况", basicFactsFragment);
        adapter.addFragment("异常", exceptionFragment);
        adapter.addFragment("已测", measuredFragment);
        adapter.addFragment("未测", noMeasuredFragment);
        // With four pages, a limit of 3 keeps every page alive beside the current one, so
        // switching tabs never destroys and recreates a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Gives the fragment a new Bundle holding the current classId under "class_id" and returns the
     * same fragment. This lets each page be built and configured in one expression before the
     * adapter adds it.
     */
    private <F extends Fragment> F withClassId(F fragment) {
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each page gets its class and date before getData is called. All four fields are
     * dereferenced, so this is only reached once onRefresh has seen basicFactsFragment built.
     */
    private void refreshFragments() {
        basicFactsFragment.setClassId(classId);
        basicFactsFragment.setDate(date);
        basicFactsFragment.getData();
        exceptionFragment.setClassId(classId);
        exceptionFragment.setDate(date);
        exceptionFragment.getData();
        measuredFragment.setClassId(classId);
        measuredFragment.setDate(date);
        measuredFragment.getData();
        noMeasuredFragment.setClassId(classId);
        noMeasuredFragment.setDate(date);
        noMeasuredFragment.getData();
    }

    /**
     * Reloads only the overview page, using the class and date it already holds.
     */
    public void refreshTemperatureBasicFacts() {
        basicFactsFragment.getData();
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
