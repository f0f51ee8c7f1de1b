/*
 * Lists user groups in a refreshable list titled for choosing a group, and opens the user picker
 * in search mode from a search entry. initViewData sets the title, builds the list and starts a
 * refresh. The onRefresh listener asks persenter for the groups, which are applied through
 * setUserGroupList and closed with setRefreshFinish.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UserGroupEntity;
import com.dalrerio.hitechzone.presenter.PublishSelectLinkUserGroupPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.LinkUserGroupAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class PublishSelectLinkUserGroupActivity extends BaseActivity<PublishSelectLinkUserGroupPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LinkUserGroupAdapter adapter = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择组");
        // The adapter and refresh listener must exist before autoRefresh, since the refresh is
        // what requests the group list.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }
    @Override
    public PublishSelectLinkUserGroupPresenter newPresenter() {
        return new PublishSelectLinkUserGroupPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索
                Intent intent = new Intent(PublishSelectLinkUserGroupActivity.this,PublishSelectLinkUserActivity.class);
                // publish_type 6 is the value that makes PublishSelectLinkUserActivity show its
                // search bar. The group type and the empty group id travel as extras that its
                // initViewData does not read.
                intent.putExtra("publish_type",6);
                intent.putExtra("user_group_type","CLASS_GROUP");
                intent.putExtra("user_group_id","");
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * 初始 化 RecyclerView
     */
    private void initRefreshRecyclerView() {
        // Groups come in a single request, so load-more is disabled and onLoadMore does nothing.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
        adapter = new LinkUserGroupAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //去拉取更新接口
                persenter.getUserGroupList();
            }

            @Override
            public void onLoadMore() {

            }

        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * The list goes to the adapter as given, with no null or empty check, unlike setLinkUserList
     * on the user screen.
     */
    public void setUserGroupList(List<UserGroupEntity> list) {
        adapter.setDataList(list);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_select_user_group;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

}
