/*
 * Shows the interactive class home list. It stacks a banner section, then a title section and an
 * item section for each non-empty group, each as a separate InteractiveClassAdapter inside a
 * vlayout DelegateAdapter. initViewData builds the list and calls autoRefresh, whose refresh
 * callback asks the presenter for data. Results come back through setInteractiveClassHomeInfo, and
 * setRefreshFinish stops the spinner.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.presenter.InteractiveClassHomePresenter;
import com.dalrerio.hitechzone.view.adapter.InteractiveClassAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class InteractiveClassHomeActivity extends BaseActivity<InteractiveClassHomePresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    
    @Override
    public void initViewData(Intent intent, Bundle instance) {
        titleBar.setTitleText("互动课堂");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_home;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public InteractiveClassHomePresenter newPresenter() {
        return new InteractiveClassHomePresenter();
    }

    private void initRefreshRecyclerView(){
        // Only pull-to-refresh is enabled, because every refresh reloads the whole home page.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps up to five recycled views of view type 3; other types keep the
        // pool's default limit.
        viewPool.setMaxRecycledViews(3,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager,true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getInteractiveClassHomeInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish(){
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Rebuilds the whole list on each call, clearing old sections first so that a refresh does not
     * stack duplicates. A null entity leaves the current list as it is. For example, a banner list
     * plus group A with 3 items and an empty group B gives three sections: the banner, A's title
     * and A's items, while B is skipped.
     */
    public void setInteractiveClassHomeInfo(InteractiveClassEntity.DATAEntity dataEntity) {
        if (dataEntity != null) {
            if(adapter.getItemCount()>0){
                adapter.clear();
            }
            //添加视频导航数据
            InteractiveClassAdapter classAdapter = new InteractiveClassAdapter(dataEntity.getBannerList());
            adapter.addAdapter(classAdapter);
            List<InteractiveClassEntity.GroupEntity> vods = dataEntity.getVods();
            if(vods!=null && !vods.isEmpty()){
                for(InteractiveClassEntity.GroupEntity groupEntity:vods){
                    List<InteractiveClassEntity> classEntities = groupEntity.getVods();
                    if(classEntities != null && !classEntities.isEmpty()){
                        // A group's title and items are added as a pair, and only when the group
                        // has items, so no group ever shows a title without items.
                        InteractiveClassAdapter titleAdapter = new InteractiveClassAdapter(groupEntity.getGroupId(),groupEntity.getGroupName());
                        adapter.addAdapter(titleAdapter);
                        InteractiveClassAdapter childClassAdapter = new InteractiveClassAdapter(groupEntity.getGroupId(),classEntities);
                        adapter.addAdapter(childClassAdapter);
                    }
                }
            }
            // A single notify after all sections have been added redraws the list once.
            adapter.notifyDataSetChanged();
        }
    }
}
