/*
 * Shows one student's score analysis as stacked sections inside a single DelegateAdapter: a batch
 * header, a six-column subject grid, zero or more analysis groups, and a statistics chart. The
 * presenter reads the intent and holds the chosen batch, the chosen subject and their selected
 * indexes. Choosing a batch or subject stores the choice there and refreshes, and each refresh
 * calls getScoreAnalysisInfo. The public set and add methods then fill the sections. The title
 * bar's right button opens a comment input whose text goes to the presenter, and back closes that
 * input before it leaves the screen.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.presenter.ScoreTeacherAnalysisPresenter;
import com.dalrerio.hitechzone.view.adapter.ScoreAnalysisDetailAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩分析详情(教师): one student's analysis by batch and subject; the title bar's "评语" writes a comment.
 * Opened by ScoreRecordAnalysisActivity with orgId, empId and studentInfo.
 */
public class ScoreTeacherAnalysisActivity extends BaseActivity<ScoreTeacherAnalysisPresenter> implements ScoreAnalysisDetailAdapter.OnSelectedScoreBatchListener, ScoreAnalysisDetailAdapter.OnSelectedSubjectListener, UserCommentInputView.OnSendTextListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;

    /**
     * Sections keep the order in which they were added. The analysis groups are inserted at index
     * 2, between the subjects and the statistics.
     */
    private DelegateAdapter adapter;
    private ScoreAnalysisDetailAdapter scoreBatchAdapter;
    private ScoreAnalysisDetailAdapter scoreSubjectAdapter;
    private ScoreAnalysisDetailAdapter statisticsAdapter;
    /**
     * Holds the group adapters now inserted, so the next addScoreAnalysisInfo can remove exactly
     * these before adding new ones.
     */
    private List<DelegateAdapter.Adapter> scoreAnalysisAdapterList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_teacher_analysis;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ScoreTeacherAnalysisPresenter newPresenter() {
        return new ScoreTeacherAnalysisPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Must run before initRefreshRecyclerView, which reads the student name from the presenter
        // for the batch header.
        persenter.getIntentData(intent);
        titleBar.setTitleText("成绩分析详情");
        titleBar.setRightText("评语");
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("请输入评语");
        initRefreshRecyclerView();
        autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView();
            }
        });
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getScoreAnalysisInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Sections: batch (0), subjects (1), analysis groups (inserted at 2), statistics.
        scoreBatchAdapter = new ScoreAnalysisDetailAdapter(1, 0, new LinearLayoutHelper());
        scoreBatchAdapter.setStudentName(persenter.getStudentName());
        scoreBatchAdapter.setOnSelectedScoreBatchListener(this);
        adapter.addAdapter(scoreBatchAdapter);

        // Subject buttons sit in six columns. With auto-expand off, a short last row keeps the
        // normal cell width instead of stretching to fill the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(6);
        int margin = SizeUtils.dp2px(12);
        int vMargin = SizeUtils.dp2px(10);
        gridLayoutHelper.setMargin(margin, vMargin, margin, vMargin);
        gridLayoutHelper.setVGap(SizeUtils.dp2px(6));
        gridLayoutHelper.setHGap(SizeUtils.dp2px(5));
        gridLayoutHelper.setAutoExpand(false);
        scoreSubjectAdapter = new ScoreAnalysisDetailAdapter(2, 0, gridLayoutHelper);
        scoreSubjectAdapter.setOnSelectedSubjectListener(this);
        adapter.addAdapter(scoreSubjectAdapter);

        // Added last so it stays at the bottom, since groups are always inserted before it.
        statisticsAdapter = new ScoreAnalysisDetailAdapter(6, 1, new LinearLayoutHelper());
        adapter.addAdapter(statisticsAdapter);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setScoreBatch(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> list) {
        // The selected index comes from the presenter, so the batch chosen before a refresh is
        // still the selected one afterwards.
        scoreBatchAdapter.setScoreBatchData(list, persenter.getStudentName(), persenter.getBatchSelectedIndex());
    }

    public void setScoreSubject(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> list) {
        // A null or empty subject list leaves the previous subjects on screen.
        if (list != null && !list.isEmpty()) {
            scoreSubjectAdapter.setScoreSubjectData(list, persenter.getSubjectSelectedIndex());
        }
    }

    public void addScoreAnalysisInfo(List<ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity> list) {
        // Old groups are removed even when the new list turns out empty, so a refresh with no
        // groups clears this part instead of keeping stale groups.
        if (!scoreAnalysisAdapterList.isEmpty()) {
            adapter.removeAdapters(scoreAnalysisAdapterList);
            scoreAnalysisAdapterList.clear();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each group adds a title adapter, plus an options adapter sized to options.size() if it
        // has options. Example: two groups, one with three options, give three adapters.
        for (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity entity : list) {
            scoreAnalysisAdapterList.add(new ScoreAnalysisDetailAdapter(3, 1, new LinearLayoutHelper(), entity));
            List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> options = entity.getOptions();
            if (options != null && !options.isEmpty()) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                layoutHelper.setMarginBottom(SizeUtils.dp2px(10));
                layoutHelper.setMarginTop(SizeUtils.dp2px(10));
                layoutHelper.setDividerHeight(SizeUtils.dp2px(8));
                // Group "1" shows levels (type 4), the others options (type 5).
                scoreAnalysisAdapterList.add(new ScoreAnalysisDetailAdapter("1".equals(entity.getGroupId()) ? 4 : 5, options.size(), layoutHelper, options));
            }
        }
        // The whole block goes in at index 2 in list order, after the batch and subject sections.
        adapter.addAdapters(2, scoreAnalysisAdapterList);
    }

    public void setScoreStatistics(PieData pieData) {
        statisticsAdapter.setData(pieData, 1);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty(String msg) {
        refreshRecyclerView.setLoadResultEmpty(msg);
    }

    public void showLoadError(String msg) {
        // The error view appears only when no section has any item. Otherwise the content already
        // shown stays visible.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    @Override
    public void onSendText(String content) {
        persenter.addScoreAnalysisComment(content);
    }

    @Override
    public void onSelectedScoreBatch(int position, long batchId) {
        // A new batch also resets the subject id and subject index to 0 before the refresh.
        persenter.setBatchId(batchId);
        persenter.setSubjectId(0);
        persenter.setBatchSelectedIndex(position);
        persenter.setSubjectSelectedIndex(0);
        autoRefresh();
    }

    @Override
    public void onSelectedSubject(int position, long subjectId) {
        // Only the subject changes; the batch stays as it was.
        persenter.setSubjectId(subjectId);
        persenter.setSubjectSelectedIndex(position);
        autoRefresh();
    }

    @Override
    protected void back() {
        // An open comment input is closed first. Only when it is hidden does back finish the
        // screen.
        if (inputView.getVisibility() == View.VISIBLE) {
            inputView.closeCommentInputView();
        } else {
            finish();
        }
    }

    /**
     * The system back key follows the same rule.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
