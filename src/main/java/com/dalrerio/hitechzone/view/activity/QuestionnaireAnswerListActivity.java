/*
 * Shows who has filled in one questionnaire, paged with pull-to-refresh and load-more. The paper
 * id arrives as an intent extra and is given to persenter before the first refresh. A refresh asks
 * for page 0 in mode 1, and load-more asks for the current page number in mode 2.
 * setQuestionnaireList replaces the rows and addQuestionnaireList appends them. addPages and
 * resetPages move the page counter, and setLoadFinish ends both loading states.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.QuestionnaireAnswerEntity;
import com.dalrerio.hitechzone.presenter.QuestionnaireAnswerListPresenter;
import com.dalrerio.hitechzone.view.adapter.QuestionnaireAnswerAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class QuestionnaireAnswerListActivity extends BaseActivity<QuestionnaireAnswerListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private QuestionnaireAnswerAdapter adapter;

    /**
     * Packs paperId under the same key that initViewData reads back.
     */
    public static void startQuestionnaireAnswerListActivity(Context context, String paperId){
        Intent intent = new Intent(context,QuestionnaireAnswerListActivity.class);
        intent.putExtra("paper_id",paperId);
        ActivityUtils.startActivity(intent);
    }
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("已填报了的人员列表");
        // The id is set before autoRefresh so the first request already knows which questionnaire
        // to list; a missing extra passes null.
        persenter.setPaperId(intent.getStringExtra("paper_id"));

        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public QuestionnaireAnswerListPresenter newPresenter() {
        return new QuestionnaireAnswerListPresenter();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRefreshRecyclerView(){
        //创建VirtualLayoutManager对象
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // View type 0 keeps at most 5 recycled views in this pool.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        //创建DelegateAdapter对象
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        // Mode 1 with page 0 reloads from the start. Mode 2 passes the counter kept by
        // refreshRecyclerView, which addPages and resetPages move.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: 刷新
                persenter.getQuestionnaireAnswerList(1,0);
            }

            @Override
            public void onLoadMore() {
                // 2: 加载更多
                persenter.getQuestionnaireAnswerList(2,refreshRecyclerView.getPageNumber());
            }
        });

        // The answer adapter is the delegate adapter's only section. It is added here, so it is in
        // place before autoRefresh runs in initViewData.
        adapter = new QuestionnaireAnswerAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * 刷新完毕
     * @param hasMore
     */
    public void setLoadFinish(boolean hasMore){
        // Both states are closed on every result, and hasMore decides whether further load-more is
        // allowed.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages(){
        // Resets the counter to 1, so after a refresh the next load-more asks for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置填报人员列表
     */
    public void setQuestionnaireList(List<QuestionnaireAnswerEntity> list){
        // An empty refresh result clears the previous rows; a null one leaves them in place.
        if (list != null) {
            adapter.setDataList(list);
        }
    }

    /**
     * 加载更多
     */
    public void addQuestionnaireList(List<QuestionnaireAnswerEntity> list){
        // Null or empty pages are skipped, leaving the rows already shown untouched.
        if ((list != null) && (!list.isEmpty())) {
            adapter.addDataList(list);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
