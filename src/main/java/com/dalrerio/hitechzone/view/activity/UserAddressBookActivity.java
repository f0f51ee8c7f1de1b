/*
 * Lists the contacts of one address book group page by page, with pull-to-refresh and load-more.
 * persenter.handleIntent receives the launch intent before the first autoRefresh. A refresh
 * requests page 0 with REQUEST_REFRESH, and load-more requests refreshRecyclerView's page number
 * with REQUEST_LOAD_MORE. The public methods replace or extend the list, move the page counter and
 * end loading. The search button passes persenter's group on to UserAddressBookSearchActivity.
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
import com.dalrerio.hitechzone.model.UserAddressBookEntity;
import com.dalrerio.hitechzone.presenter.UserAddressBookPresenter;
import com.dalrerio.hitechzone.view.adapter.UserAddressBookAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * Contacts of one address book group ("address_book_group" extra), paged; "搜索" searches in the
 * group.
 */
public class UserAddressBookActivity extends BaseActivity<UserAddressBookPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserAddressBookAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_address_book;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setRightText("搜索");
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A 0.5dp divider, converted to pixels for the screen's density, in colorLine between
        // rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new UserAddressBookAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, whatever the page counter holds.
                persenter.getUserAddressBookList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getUserAddressBookList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // Called before autoRefresh, so the first request runs only after the intent has been
        // handed over.
        persenter.handleIntent(intent);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserAddressBookPresenter newPresenter() {
        return new UserAddressBookPresenter();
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
                Intent intent = new Intent(UserAddressBookActivity.this, UserAddressBookSearchActivity.class);
                // Sent under "address_book_group", the same key this screen's own launch extra
                // uses.
                intent.putExtra("address_book_group", persenter.getAddressBookGroup());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }

    public void setLoadFinish(boolean hasMore) {
        // Both the refresh and the load-more are ended, because this one method serves both
        // request kinds. hasMore controls whether further loading stays possible.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        // Sets the counter back to 1, while a refresh itself requests page 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void setUserAddressBookList(List<UserAddressBookEntity> list) {
        // Replaces the shown contacts, whereas addUserAddressBookList appends them to the end.
        adapter.setDataList(list);
    }

    public void addUserAddressBookList(List<UserAddressBookEntity> list) {
        adapter.addDataList(list);
    }
}
