/*
 * Walks the user through a three-level choice of school period, grade and class, shown as three
 * titled grids in one recycler. A pull-to-refresh asks the presenter for the department tree of
 * the school chosen in ChildBindActivity, and setSchoolClassData fills the grids from it: each
 * period holds its grades in getDepts, and each grade holds its classes the same way. A tap in a
 * grid calls onSelectedClassItem, which refills the lower grids from the first entries under the
 * tapped item. The next-step button needs a chosen class, hands its id to the activity and moves
 * it to page index 2.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.SchoolClassEntity;
import com.dalrerio.hitechzone.presenter.ChildBindSelectClassPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.ChildBindActivity;
import com.dalrerio.hitechzone.view.adapter.ChildBindClassTypeAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.Iterator;
import java.util.List;

public class ChildBindSelectClassFragment extends BaseFragment<ChildBindSelectClassPresenter>
        implements ChildBindClassTypeAdapter.OnSelectedChildBindClassTypeListener, View.OnClickListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.btn_next_step)
    Button btNextStep;

    /**
     * Stacks the six sub-adapters below in the order they are added.
     */
    private DelegateAdapter adapter;

    private ChildBindClassTypeAdapter periodTitleAdapter;
    private ChildBindClassTypeAdapter gradeTitleAdapter;
    private ChildBindClassTypeAdapter classTitleAdapter;

    private ChildBindClassTypeAdapter periodAdapter;
    private ChildBindClassTypeAdapter gradeAdapter;
    private ChildBindClassTypeAdapter classAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_class;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ChildBindSelectClassPresenter newPresenter() {
        return new ChildBindSelectClassPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(btNextStep, this);
    }

    private void initRefreshRecyclerView() {
        // Load-more is off, since the whole tree arrives from one refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Requires the host to be ChildBindActivity with a school already selected, or the
                // cast or the getOrgId call fails.
                ChildBindActivity activity = (ChildBindActivity) getActivity();
                persenter.getDepartList(activity.getSelectedSchool().getOrgId());
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Sub-adapters are added once here, so later data only replaces their lists.
        addAdapters();
    }

    /**
     * 添加布局
     */
    private void addAdapters() {

        // 学段选择
        periodTitleAdapter = new ChildBindClassTypeAdapter("学段选择");
        // DelegateAdapter shows sub-adapters in the order added, so each title must be added just
        // before its grid.
        adapter.addAdapter(periodTitleAdapter);

        // Three columns, a 10dp gap and 15dp side margins; with autoExpand false a short last row
        // keeps normal item width. The grade grid below uses the same settings.
        GridLayoutHelper periodLayoutHelper = new GridLayoutHelper(3);
        periodLayoutHelper.setGap(SizeUtils.dp2px(10));
        periodLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
        periodLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
        periodLayoutHelper.setAutoExpand(false);
        periodAdapter = new ChildBindClassTypeAdapter(periodLayoutHelper, this);
        adapter.addAdapter(periodAdapter);

        // 年级选择
        gradeTitleAdapter = new ChildBindClassTypeAdapter("年级选择");
        adapter.addAdapter(gradeTitleAdapter);

        GridLayoutHelper gradeLayoutHelper = new GridLayoutHelper(3);
        gradeLayoutHelper.setGap(SizeUtils.dp2px(10));
        gradeLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
        gradeLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
        gradeLayoutHelper.setAutoExpand(false);
        gradeAdapter = new ChildBindClassTypeAdapter(gradeLayoutHelper, this);
        adapter.addAdapter(gradeAdapter);

        // 班级选择
        classTitleAdapter = new ChildBindClassTypeAdapter("班级选择");
        adapter.addAdapter(classTitleAdapter);

        // Classes use two columns, with spacing matching the grids above.
        GridLayoutHelper classLayoutHelper = new GridLayoutHelper(2);
        classLayoutHelper.setGap(SizeUtils.dp2px(10));
        classLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
        classLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
        classLayoutHelper.setAutoExpand(false);
        classAdapter = new ChildBindClassTypeAdapter(classLayoutHelper, this);
        adapter.addAdapter(classAdapter);
    }

    public void setSchoolClassData(List<SchoolClassEntity> list) {
        // Null or empty data leaves all three grids as they were.
        if (list == null || list.isEmpty()) {
            return;
        }

        // 学段选择
        String selectedPeriodId = periodAdapter.getSelectedId();
        if (TextUtils.isEmpty(selectedPeriodId)) {
            // 默认选中第一个部门
            selectedPeriodId = list.get(0).getDepId();
        }
        periodAdapter.setClassTypeList(selectedPeriodId, list);

        // 年级列表
        List<SchoolClassEntity> gradeList = null;
        Iterator<SchoolClassEntity> iterator = list.iterator();
        // Finds the selected period's grades. With periods P1 and P2 and no earlier selection, P1
        // is chosen and its getDepts becomes gradeList. If a kept id matches no period, gradeList
        // stays null and the grade and class grids keep their old lists.
        while (iterator.hasNext()) {
            SchoolClassEntity temp = iterator.next();
            if (selectedPeriodId.equals(temp.getDepId())) {
                gradeList = temp.getDepts();
                break;
            }
        }

        if (gradeList == null || gradeList.isEmpty()) {
            return;
        }

        // Same rule one level down: a kept grade id wins, else the first grade.
        String selectedGradeId = gradeAdapter.getSelectedId();
        if (TextUtils.isEmpty(selectedGradeId)) {
            // 默认选中第一个部门
            selectedGradeId = gradeList.get(0).getDepId();
        }
        gradeAdapter.setClassTypeList(selectedGradeId, gradeList);

        // 班级列表
        List<SchoolClassEntity> classList = null;
        iterator = gradeList.iterator();
        while (iterator.hasNext()) {
            SchoolClassEntity temp = iterator.next();
            if (selectedGradeId.equals(temp.getDepId())) {
                classList = temp.getDepts();
                break;
            }
        }

        // A grade with no classes stops here, leaving the class grid unchanged.
        if (classList == null || classList.isEmpty()) {
            return;
        }

        String selectedClassId = classAdapter.getSelectedId();
        if (TextUtils.isEmpty(selectedClassId)) {
            // 默认选中第一个班级
            selectedClassId = classList.get(0).getDepId();
        }
        classAdapter.setClassTypeList(selectedClassId, classList);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onSelectedClassItem(SchoolClassEntity item) {
        // Level 1 items put their children in the grade grid and level 2 items put theirs in the
        // class grid; any other level, such as a class tap, changes nothing here.
        int depLevel = item.getDepLevel();
        if (depLevel == 1) {
            List<SchoolClassEntity> gradeList = item.getDepts();
            if (gradeList != null && !gradeList.isEmpty()) {
                // Selects the first grade, then the first class of that grade, so the class grid
                // follows the new period when that grade has classes and otherwise keeps its old
                // list.
                gradeAdapter.setClassTypeList(gradeList.get(0).getDepId(), gradeList);

                List<SchoolClassEntity> classList = gradeList.get(0).getDepts();
                if (classList != null && !classList.isEmpty()) {
                    classAdapter.setClassTypeList(classList.get(0).getDepId(), classList);
                }
            }
        } else if (depLevel == 2) {
            List<SchoolClassEntity> classList = item.getDepts();
            if (classList != null && !classList.isEmpty()) {
                classAdapter.setClassTypeList(classList.get(0).getDepId(), classList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                String classId = classAdapter.getSelectedId();
                // Only the class id is checked, because it is the only value passed on.
                if (TextUtils.isEmpty(classId)) {
                    ToastUtils.showShort("请选择班级");
                    return;
                }

                ChildBindActivity activity = (ChildBindActivity) getActivity();
                activity.setClassId(classId);
                // The class id is set on the activity before it switches to page index 2.
                activity.setCurrentFragment(2);
                break;
        }
    }
}
