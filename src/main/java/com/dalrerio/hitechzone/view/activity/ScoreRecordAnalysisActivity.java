/*
 * Lists the students of a class chosen in a spinner and opens a per-student screen when one is
 * tapped. A pull to refresh or a new spinner choice makes the presenter fetch students for the org
 * id last set on it. The public methods setClassList, setStudentList and setRefreshFinish fill the
 * spinner and the list. The jumpType extra, read once in initViewData, picks both the title and
 * which screen a tap opens.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.StudentEntity;
import com.dalrerio.hitechzone.presenter.ScoreRecordAnalysisPresenter;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.StudentAdapter;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Teacher: pick a class, then a student, to see the student's score analysis
 * (jumpType "ScoreRecordType") or campus spending (jumpType "oneCardType").
 */
public class ScoreRecordAnalysisActivity extends BaseActivity<ScoreRecordAnalysisPresenter> implements OnClickRecyclerViewItemListener {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private ClassSpinnerAdapter classAdapter;
    private StudentAdapter studentAdapter;
    private boolean isOneCard;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_record_analysis;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ScoreRecordAnalysisPresenter newPresenter() {
        return new ScoreRecordAnalysisPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The literal comes first, so a missing extra (null) gives false instead of throwing, and
        // the screen falls back to score analysis.
        isOneCard = "oneCardType".equals(intent.getStringExtra("jumpType"));
        titleBar.setTitleText(isOneCard ? "校园消费" : "成绩分析");
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The spinner gets items only in setClassList, at the moment classAdapter is
                // created, so the adapter is set by the time a selection arrives. A null entity
                // leaves the org id and the list unchanged.
                ClassEntity classEntity = classAdapter.getItemEntity(position);
                if (classEntity != null) {
                    persenter.setOrgId(classEntity.getGID());
                    refreshRecyclerView.autoRefresh();
                }
            }
        });

        // Student list is a single page, so load-more is off and onLoadMore does nothing.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        studentAdapter = new StudentAdapter();
        studentAdapter.setOnClickItemListener(this);
        delegateAdapter.addAdapter(studentAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getScoreRecordAnalysisList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // This first fetch runs before any class is selected, so it uses whatever org id the
        // presenter already holds.
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setStudentList(List<StudentEntity> list) {
        // Clearing first makes each refresh replace the list rather than append to it. A count of
        // 0 afterwards shows the empty-class message instead of content.
        studentAdapter.clearData();
        studentAdapter.setDataList(list);
        if (studentAdapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultEmpty("该班级暂无学生");
        } else {
            refreshRecyclerView.setShowLoadContent();
        }
    }

    public void setClassList(List<ClassEntity> list) {
        // A null or empty result keeps the spinner and any classes it already shows.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The first non-empty list creates the adapter and attaches it to the spinner. Later lists
        // only swap its data and keep the same adapter and selection handling.
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(this, list);
            spinner.setAdapter(classAdapter);
            // With one class there is nothing to choose, so the spinner's side drawables are
            // cleared. This is checked only for the first list.
            if (list.size() == 1) {
                spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            classAdapter.setDataList(list);
        }
    }

    @Override
    public void onClickItem(int position) {
        StudentEntity student = studentAdapter.getStudent(position);
        // Uses the spinner's current index. It is null if no class list has arrived, and the score
        // intent then sends org id 0 and a label of just the student name.
        ClassEntity classEntity = classAdapter == null ? null : classAdapter.getItemEntity(spinner.getSelectedIndex());
        Intent intent;
        if (isOneCard) {
            intent = new Intent(this, OneCardPassInfoActivity.class);
            intent.putExtra("jumpType", "oneCardQueryType");
            intent.putExtra("name", student.getEMPNAME());
            intent.putExtra("id", String.valueOf(student.getEMPID()));
        } else {
            intent = new Intent(this, ScoreTeacherAnalysisActivity.class);
            intent.putExtra("orgId", classEntity == null ? 0 : classEntity.getGID());
            intent.putExtra("empId", student.getEMPID());
            // Example: a class named "C1" and a student named "S1" give "C1  S1", with two spaces
            // between them.
            intent.putExtra("studentInfo", (classEntity == null ? "" : classEntity.getGNAME() + "  ") + student.getEMPNAME());
        }
        ActivityUtils.startActivity(intent);
    }
}
