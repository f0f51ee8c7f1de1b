/*
 * Shows the user's saved items of one collection type in a pull-to-refresh, paged list. The type
 * comes from the fragment arguments and is stored on the presenter before the adapter is built,
 * because the adapter is created with it. Refresh and load-more gestures call the presenter. The
 * presenter answers through setUserCollectionList or addUserCollectionList, the page counter
 * methods, setLoadFinish and the empty, content and error views. Cancelling an item goes through a
 * confirmation dialog and then the presenter, which can call removeItem.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.UserCollectionEntity;
import com.dalrerio.hitechzone.presenter.UserCollectionPresenter;
import com.dalrerio.hitechzone.view.adapter.UserCollectionAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 个人中心 收藏列表
 */

public class UserCollectionFragment extends BaseFragment<UserCollectionPresenter> implements UserCollectionAdapter.OnCancelCollectionListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserCollectionAdapter adapter;

    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Requires an arguments bundle. Bundle.getInt yields 0 when the collect_type key is
        // absent.
        persenter.setType(getArguments().getInt("collect_type"));
        initRefreshRecyclerView();
        // Starts the first load through the refresh listener set up in initRefreshRecyclerView, so
        // that method must run first.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserCollectionPresenter newPresenter() {
        return new UserCollectionPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));

        // Reads the type stored in initViewData, so setType must come before this call.
        adapter = new UserCollectionAdapter(persenter.getType());
        adapter.setOnCancelCollectionListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: refresh, starting from page 0
                persenter.getUserCollectionList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getUserCollectionList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setLoadFinish(boolean isFinish) {
        // The refresh spinner is stopped in every case, and isFinish is passed on as the load-more
        // finished state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isFinish);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 重置分页的页数
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserCollectionList(List<UserCollectionEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void addUserCollectionList(List<UserCollectionEntity> dataList) {
        adapter.addDataList(dataList);
    }

    @Override
    public void onCancelCollect(final int position, final int type, final UserCollectionEntity item) {
        // position, type and item are final so the click listener can hand them to the presenter
        // after the user confirms.
        DialogHelper.getConfirmDialog(getActivity(), "", "是否取消收藏", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.cancelUserCollect(type, position, item);
            }
        }).show();
    }

    public void showLoadingDialog(String msg) {
        // The loading dialog is built on first use and then reused. dismissLoadingDialog does
        // nothing if it was never shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 移除指定item，刷新列表数据
     *
     * @param position
     */
    public void removeItem(int position) {
        adapter.removeItem(position);
        // 移除完后，如果列表数据为空，就显示空布局
        if (adapter.getItemCount() == 0) {
            showLoadEmpty();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // An error replaces the list only when the list is empty, so a failed load-more keeps the
        // rows already shown.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_collection_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
