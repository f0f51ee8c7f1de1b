/*
 * Runs the class roll-call screen. A spinner of classes sets the org id on the presenter, and a
 * pull-to-refresh layout asks the presenter for the roll-call list. Two fragment pages show the
 * arrived and not-arrived students. The ViewPager and the segmented radio group each listen to the
 * other, so swiping and tapping stay in step. The public setters take results and update the
 * spinner, both fragments and the tab labels. initViewData sets up the spinner, the refresh
 * listener and the fragments before the first autoRefresh.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.SchoolClassNameEntity;
import com.dalrerio.hitechzone.presenter.SchoolClassNamePresenter;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.fragment.SchoolClassNameFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * 课堂点名
 */
public class SchoolClassNameActivity extends BaseActivity<SchoolClassNamePresenter> {

    /**
     * SchoolClassNameActivity_ViewBinding fills these views and sets them back to null in unbind.
     */
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_1)
    RadioButton btn1;
    @BindView(R.id.btn_2)
    RadioButton btn2;
    /**
     * Stays null until setClassList receives a non-empty list; the spinner's item listener reads
     * it.
     */
    private ClassSpinnerAdapter classAdapter;
    /**
     * Created once in addFragments. setSchoolClassNameInfo and refreshData use both fragments, so
     * they must not run before initViewData.
     */
    private SchoolClassNameFragment reachedFragment;
    private SchoolClassNameFragment noReachedFragment;
    /**
     * Created lazily on the first showLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_school_class_name;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("课堂点名");
        initSpinner();
        initRefreshLayout();
        addFragments();
        // Comes last because the refresh listener it triggers calls the presenter, and the
        // fragments must already exist to receive results.
        refreshLayout.autoRefresh();
    }

    @Override
    public SchoolClassNamePresenter newPresenter() {
        return new SchoolClassNamePresenter();
    }

    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // If getItemEntity returns null for this position, nothing changes and no reload
                // happens.
                ClassEntity classEntity = classAdapter.getItemEntity(position);
                if (classEntity != null) {
                    // The new org id is set before the refresh, so the request uses the class just
                    // chosen.
                    persenter.setOrgId(classEntity.getGID());
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is enabled; each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getSchoolClassNameList();
            }
        });
    }

    private void addFragments() {
        Bundle bundle = new Bundle();

        reachedFragment = new SchoolClassNameFragment();
        // reachedFragment gets type 0 and becomes page 0, under the arrived tab added below.
        bundle.putInt("type", 0);
        reachedFragment.setArguments(bundle);

        noReachedFragment = new SchoolClassNameFragment();
        // A separate Bundle is used so that putting type 1 does not overwrite the type 0 already
        // given to reachedFragment.
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        noReachedFragment.setArguments(bundle2);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("已到", reachedFragment);
        adapter.addFragment("未到", noReachedFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to btn_1 and any other page maps to btn_2. Checking the button fires
                // the group listener below, which asks for the page already shown.
                if (position == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else {
                    segmentedGroup.check(R.id.btn_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mirrors onPageSelected: btn_1 selects page 0 and any other id selects page 1.
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    public void setClassList(List<ClassEntity> list) {
        // A null or empty list leaves the previous adapter and spinner contents in place.
        if (list != null && !list.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(this, list);
            spinner.setAdapter(classAdapter);

            // With exactly one class there is nothing to choose, so the spinner's compound
            // drawables are cleared.
            if (list.size() == 1) {
                spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    public void refreshData() {
        // The not-arrived fragment's selections are cleared before reloading, so they do not carry
        // over to the new list.
        noReachedFragment.clearSelectedList();
        refreshLayout.autoRefresh();
    }

    public SchoolClassNamePresenter getPresenter() {
        return persenter;
    }

    /**
     * data must be non-null. Both fragments get it, and its counts label the tabs: for example, 28
     * and 3 give "已到(28)人" and "未到(3)人".
     */
    public void setSchoolClassNameInfo(SchoolClassNameEntity.DATAEntity data) {
        reachedFragment.setSchoolClassNameInfo(data);
        noReachedFragment.setSchoolClassNameInfo(data);

        btn1.setText("已到(" + data.getHavetoCounts() + ")人");
        btn2.setText("未到(" + data.getNottoCounts() + ")人");
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
