/*
 * Shows salary records as a paged list on a RefreshRecyclerView backed by SalaryQueryAdapter. It
 * follows the same refresh and load-more pattern as the questionnaire list and adds empty, content
 * and error states. Refresh asks the presenter for page 0, and load-more sends the view's page
 * counter. The presenter fills rows through setSalaryList or addSalaryList, moves the counter with
 * addPages or resetPages, ends loading with setLoadFinish, and picks which state to show.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.SalaryQueryEntity;
import com.dalrerio.hitechzone.presenter.SalaryQueryPresenter;
import com.dalrerio.hitechzone.view.adapter.SalaryQueryAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class SalaryQueryActivity extends BaseActivity<SalaryQueryPresenter> {
    private SalaryQueryAdapter adapter;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_salary_query;
    }

    @Override
    public void initViewData(Intent startIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("工资查询");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public SalaryQueryPresenter newPresenter() {
        return new SalaryQueryPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        adapter = new SalaryQueryAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1 = 刷新
                persenter.getSalaryQueryList(1,0);
            }

            // Load-more uses the counter as it stands, so the presenter must call addPages to move
            // on to the next page.
            @Override
            public void onLoadMore() {
                // 2 = 加载更多
                persenter.getSalaryQueryList(2,refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Stops the refresh and load-more spinners together; false marks that no more pages remain.
     */
    public void setLoadFinish(boolean hasLoadMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasLoadMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setSalaryList(List<SalaryQueryEntity> salaryQueryEntityList) {
        // A null list keeps the old rows and an empty one clears them; showLoadEmpty is the way
        // to show the empty state.
        if(salaryQueryEntityList!=null){
            adapter.setDataList(salaryQueryEntityList);
        }
    }

    public void addSalaryList(List<SalaryQueryEntity> salaryQueryEntityList) {
        // A null or empty page is skipped, so the rows already shown stay.
        if(salaryQueryEntityList!=null && !salaryQueryEntityList.isEmpty()){
            adapter.addDataList(salaryQueryEntityList);
        }
    }

    public void showLoadEmpty(){
        // Shows the empty state with an empty string as its message.
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String loadErrorString) {
        // The error state appears only when no rows are loaded; if rows are already shown, a
        // failed load leaves them in place and displays no error.
        if(adapter.getItemCount()==0){
            refreshRecyclerView.setLoadResultError(loadErrorString);
        }
    }
}
