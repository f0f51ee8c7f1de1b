/*
 * Shows a paged, pull-to-refresh list of the user's order records, or of product records when the
 * launching intent carries is_product=true, with loading left to MyOrderRecordPresenter.
 * initViewData passes the flag to both presenter and adapter, wires the list, then calls
 * autoRefresh, which leads to onRefresh and a first request. The public methods below update rows,
 * page count, loading state and the loading dialog. Deletion runs from an adapter callback through
 * a confirm dialog to the presenter, in orders mode only.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.MyOrderRecordEntity;
import com.dalrerio.hitechzone.presenter.MyOrderRecordPresenter;
import com.dalrerio.hitechzone.view.adapter.MyOrderRecordAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class MyOrderRecordActivity extends BaseActivity<MyOrderRecordPresenter>
        implements MyOrderRecordAdapter.OnDeleteMyOrderRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private MyOrderRecordAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_order_record;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Defaults to false, so an intent without the extra opens orders mode.
        boolean isProduct = intent.getBooleanExtra("is_product", false);
        persenter.setMyProduct(isProduct);

        if (!isProduct) {
            titleBar.setTitleText("我的订单");
        } else {
            titleBar.setTitleText("我的课件");
        }

        initRefreshRecyclerView(isProduct);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MyOrderRecordPresenter newPresenter() {
        return new MyOrderRecordPresenter();
    }

    private void initRefreshRecyclerView(boolean isProduct) {
        // Page number starts at 0; resetPages sets it to 1 and addPages advances it, and
        // onLoadMore sends whatever value it holds at that moment.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyOrderRecordAdapter();
        adapter.setMyProduct(isProduct);
        // The delete listener is attached only in orders mode, so product rows cannot start a
        // delete from this screen.
        if (!isProduct) {
            adapter.setOnDeleteMyOrderRecordListener(this);
        }
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A first argument of 1 marks a refresh and always asks for page 0; load-more
                // passes 2 with the current page number.
                persenter.getMyOrderRecordList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getMyOrderRecordList(2, refreshRecyclerView.getPageNumber());
            }
        });

    }

    public void setLoadFinish(boolean isMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setMyOrderRecord(List<MyOrderRecordEntity> list) {
        adapter.setDataList(list);
    }

    public void addMyOrderRecord(List<MyOrderRecordEntity> list) {
        adapter.addDataList(list);
    }

    public void deleteMyOrderRecord(int position) {
        adapter.removeItem(position);
        // Removing the last row switches the list to its empty state.
        if (adapter.getItemCount() == 0) {
            showLoadEmpty();
        }
    }

    @Override
    public void onDeleteMyOrderRecord(final String orderId, final int position) {
        DialogHelper.getConfirmDialog(this, "", "是否删除?", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteMyOrderRecord(orderId, position);
            }
        }).show();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String errorMsg) {
        // The error state replaces the list only when it holds no rows, so a failed load-more
        // keeps the rows already shown.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorMsg);
        }
    }

    public void showLoadingDialog(String msg) {
        // Created on first use and reused afterwards; dismissLoadingDialog does nothing if it was
        // never created.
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

}
