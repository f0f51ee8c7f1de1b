/*
 * Searches contacts by typed text and shows matches in a list with refresh and load-more both
 * turned off, so the list changes only through the search callbacks and the public setters. The
 * launch intent goes to persenter.setUserAddressBookGroup at start. Submitting a search calls
 * persenter.doSearch, and the typed text is available through getSearchKeyText. Clearing the
 * search box empties the list.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UserAddressBookEntity;
import com.dalrerio.hitechzone.presenter.UserAddressBookSearchPresenter;
import com.dalrerio.hitechzone.view.adapter.UserAddressBookAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchViewNoIcon;

import java.util.List;

/**
 * Address book search by name, inside the group given as "address_book_group", else in the whole
 * unit.
 */
public class UserAddressBookSearchActivity extends BaseActivity<UserAddressBookSearchPresenter> implements SearchViewNoIcon.OnClickSearchListener {
    @BindView(R.id.search_view)
    SearchViewNoIcon searchView;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserAddressBookAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_address_book_search;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("搜索联系人");
        persenter.setUserAddressBookGroup(intent);
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        // With both gestures off, pulling does nothing, and results arrive only through
        // setUserAddressBookList.
        refreshRecyclerView.getRefreshLayout().setEnableRefresh(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new UserAddressBookAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public UserAddressBookSearchPresenter newPresenter() {
        return new UserAddressBookSearchPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        searchView.setOnClickSearchListener(this);
    }

    @Override
    public void onSearch(String keywords) {
        // The keywords argument is not used here. The text can be read back through
        // getSearchKeyText.
        persenter.doSearch();
    }

    @Override
    public void onClearEmpty() {
        // Emptying the search box also empties the results, so matches for old text do not stay on
        // screen.
        clearUserAddressBookList();
    }

    public String getSearchKeyText() {
        return searchView.getSearchText();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUserAddressBookList(List<UserAddressBookEntity> list) {
        // Replaces the whole list with the latest search's matches.
        adapter.setDataList(list);
    }

    public void clearUserAddressBookList() {
        adapter.clearDataList();
    }
}
