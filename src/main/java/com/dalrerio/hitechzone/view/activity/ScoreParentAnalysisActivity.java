/*
 * Shows a parent's score analysis for one child in a single vlayout list. The list holds a batch
 * row, a six-column subject grid, a statistics block fed by PieData, and per-group analysis blocks
 * inserted between the grid and the statistics. Choosing a child in the dialog, a batch or a
 * subject writes ids and selected indexes into the presenter and then refreshes, which calls
 * presenter.requestData. The public setters fill the adapters, reading the selection state back
 * from the presenter. Text typed into the comment input goes to the presenter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.presenter.ScoreParentAnalysisPresenter;
import com.dalrerio.hitechzone.view.adapter.ScoreAnalysisDetailAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩分析详情(家长)
 */
public class ScoreParentAnalysisActivity extends BaseActivity<ScoreParentAnalysisPresenter> implements ScoreAnalysisDetailAdapter.OnSelectedScoreBatchListener, ScoreAnalysisDetailAdapter.OnSelectedSubjectListener, UserCommentInputView.OnSendTextListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * The three fixed sections, added in initAdapters in this order: batch, subject, statistics.
     */
    private ScoreAnalysisDetailAdapter statisticsAdapter;
    private ScoreAnalysisDetailAdapter scoreBatchAdapter;
    private ScoreAnalysisDetailAdapter scoreSubjectAdapter;
    /**
     * Holds the adapters last inserted by addScoreAnalysisInfo, so the next result can remove them
     * as a group.
     */
    private List<DelegateAdapter.Adapter> scoreAnalysisAdapterList;
    private DelegateAdapter adapter;
    /**
     * Built on the first showSelectChildDialog using that call's child list; later calls reuse it,
     * so its labels and click mapping keep that first list.
     */
    private AlertDialog selectChildDialog = null;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_analysis_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("成绩分析详情");

        titleBar.setRightImageResource(R.mipmap.ic_white_user_head);
        // Sizes the right title-bar icon to 25 by 25 dp.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(25)));

        initCommentInputView();
        initRefreshRecyclerView();
        autoRefresh();
    }

    @Override
    public ScoreParentAnalysisPresenter newPresenter() {
        return new ScoreParentAnalysisPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectChildDialog();
            }
        });
    }

    public void showSelectChildDialog() {
        final List<ChildEntity> childList = persenter.getChildList();
        if (childList != null && !childList.isEmpty()) {
            // Each label is the class name, two spaces, then the child's name; the same format
            // becomes the student name when the child is picked.
            String[] array = new String[childList.size()];
            int i = 0;
            for (ChildEntity entity : childList) {
                array[i] = entity.getCLSNAME() + "  " + entity.getEMPNAME();
                i++;
            }
            if (selectChildDialog == null) {
                selectChildDialog = new AlertDialog.Builder(this)
                        .setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking a child resets batch and subject ids and both selected
                                // indexes to 0, so the new child starts from the first batch and
                                // subject before the reload.
                                dialog.dismiss();

                                ChildEntity child = childList.get(which);
                                persenter.setOrgId(child.getORGID());
                                persenter.setEmpId(child.getEMPID());
                                persenter.setBatchId(0);
                                persenter.setSubjectId(0);
                                persenter.setSubjectSelectedIndex(0);
                                persenter.setBatchSelectedIndex(0);
                                persenter.setStudentName(child.getCLSNAME() + "  " + child.getEMPNAME());
                                autoRefresh();
                            }
                        }).setTitle("选择小孩").create();
                selectChildDialog.show();
            } else {
                selectChildDialog.show();
            }
        } else {
            // With no child list available, the screen reloads instead of showing a dialog.
            refreshRecyclerView.autoRefresh();
        }
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to 5 recycled views of view type 2 in the pool shared by the list.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // initAdapters needs the DelegateAdapter created above, so it runs last.
        initAdapters();
    }

    private void initAdapters() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The batch section comes first. Its student name starts as the "studentInfo" intent
        // extra; setScoreBatch later passes the presenter's name.
        scoreBatchAdapter = new ScoreAnalysisDetailAdapter(1, 0, layoutHelper);
        String studentName = getIntent().getStringExtra("studentInfo");
        scoreBatchAdapter.setStudentName(studentName);
        scoreBatchAdapter.setOnSelectedScoreBatchListener(this);
        adapter.addAdapter(scoreBatchAdapter);

        // Six columns, 12 dp side and 10 dp top and bottom margins, 6 dp vertical and 5 dp
        // horizontal gaps; auto-expand is off, so a short last row is not stretched.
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

        // Statistics is added last; analysis blocks are later inserted at index 2, just ahead of
        // it.
        statisticsAdapter = new ScoreAnalysisDetailAdapter(6, 1, new LinearLayoutHelper());
        adapter.addAdapter(statisticsAdapter);
    }

    public void setScoreBatch(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> list) {
        // Passes the presenter's selected batch index so the highlighted batch survives a refresh.
        scoreBatchAdapter.setScoreBatchData(list, persenter.getStudentName(), persenter.getBatchSelectedIndex());
    }

    public void setScoreSubject(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> list) {
        // An empty or null subject list leaves the previous subjects on screen.
        if (list != null && !list.isEmpty()) {
            scoreSubjectAdapter.setScoreSubjectData(list, persenter.getSubjectSelectedIndex());
        }
    }

    public void addScoreAnalysisInfo(List<ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity> list) {
        if (list != null && !list.isEmpty()) {
            // The previous result's adapters are removed first, so blocks from an old batch or
            // subject do not pile up.
            if (scoreAnalysisAdapterList == null) {
                scoreAnalysisAdapterList = new ArrayList<>();
            } else {
                if (!scoreAnalysisAdapterList.isEmpty()) {
                    adapter.removeAdapters(scoreAnalysisAdapterList);
                    scoreAnalysisAdapterList.clear();
                }
            }

            for (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity entity : list) {
                // Inside this loop, adapter names the new sub-adapter and hides the
                // DelegateAdapter field, which is used again after the loop. Each group gets a
                // header adapter, followed by an option adapter if it has options. For example, a
                // group with id "1" and 3 options yields a header plus an option adapter built
                // with 4 and 3.
                ScoreAnalysisDetailAdapter adapter = new ScoreAnalysisDetailAdapter(3, 1, new LinearLayoutHelper(), entity);
                scoreAnalysisAdapterList.add(adapter);

                List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> options = entity.getOptions();
                if (options != null && !options.isEmpty()) {

                    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                    layoutHelper.setMarginBottom(SizeUtils.dp2px(10));
                    layoutHelper.setMarginTop(SizeUtils.dp2px(10));
                    layoutHelper.setDividerHeight(SizeUtils.dp2px(8));

                    ScoreAnalysisDetailAdapter optionAdapter = new ScoreAnalysisDetailAdapter("1".equals(entity.getGroupId()) ? 4 : 5, options.size(), layoutHelper, options);
                    scoreAnalysisAdapterList.add(optionAdapter);
                }
            }
            // Index 2 places the blocks after the batch and subject sections and before
            // statistics.
            adapter.addAdapters(2, scoreAnalysisAdapterList);
        } else {
            // A null or empty result removes the previous blocks without adding new ones.
            if (scoreAnalysisAdapterList != null && !scoreAnalysisAdapterList.isEmpty()) {
                adapter.removeAdapters(scoreAnalysisAdapterList);
                scoreAnalysisAdapterList.clear();
            }
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setScoreStatistics(PieData pieData) {
        statisticsAdapter.setData(pieData, 1);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    private void initCommentInputView() {
        // The input view is found with findViewById rather than through the binding class.
        UserCommentInputView inputView = (UserCommentInputView) findViewById(R.id.comment_input);
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("请输入评语");
    }

    @Override
    public void onSendText(String content) {
        // The text goes to the presenter unchanged; no empty check is made here.
        persenter.addScoreAnalysisComment(content);
    }

    @Override
    public void onSelectedScoreBatch(int position, long batchId) {
        // A new batch resets the subject to id 0 and index 0 before reloading.
        persenter.setBatchId(batchId);
        persenter.setSubjectId(0);
        persenter.setBatchSelectedIndex(position);
        persenter.setSubjectSelectedIndex(0);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedSubject(int position, long subjectId) {
        persenter.setSubjectId(subjectId);
        persenter.setSubjectSelectedIndex(position);
        refreshRecyclerView.autoRefresh();
    }

    public void showLoadEmpty(String msg) {
        refreshRecyclerView.setLoadResultEmpty(msg);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // The error state shows only when the list has no items at all, so a failed refresh keeps
        // content already displayed.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }
}
