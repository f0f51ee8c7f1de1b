/*
 * Shows the organisation's address book groups in one list reloaded by pull-to-refresh, with
 * load-more turned off. Each refresh calls persenter.getUserAddressBookGroupList.
 * setUserAddressBookGroupList replaces the rows and setRefreshFinish ends the refresh. Groups are
 * all loaded in one request, with no paging. The search button opens
 * UserAddressBookSearchActivity.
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
import com.dalrerio.hitechzone.model.UserAddressBookGroupEntity;
import com.dalrerio.hitechzone.presenter.UserAddressBookGroupPresenter;
import com.dalrerio.hitechzone.view.adapter.UserAddressBookGroupAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * Address book (menu 100407): the organisation's groups; a group opens its contacts, "搜索"
 * searches the whole unit.
 */
public class UserAddressBookGroupActivity extends BaseActivity<UserAddressBookGroupPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserAddressBookGroupAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_address_book_group;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通讯录");
        titleBar.setRightText("搜索");
        // Load-more is disabled, which is why onLoadMore below is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new UserAddressBookGroupAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUserAddressBookGroupList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Loads the groups as soon as the screen opens, without a pull.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserAddressBookGroupPresenter newPresenter() {
        return new UserAddressBookGroupPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no "address_book_group" extra, unlike the search button in
                // UserAddressBookActivity.
                ActivityUtils.startActivity(UserAddressBookSearchActivity.class);
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUserAddressBookGroupList(List<UserAddressBookGroupEntity> list) {
        // Replaces the shown groups on every refresh, never appends.
        adapter.setDataList(list);
    }
}
