/*
 * Shows a paged list of HomeworkEntity items in a pull-to-refresh list where each row can be
 * opened or deleted, with the presenter doing the loading. initViewData sets up the list and
 * starts a refresh. The refresh and load-more callbacks call the presenter's
 * getHomeSchoolListList. The public methods (setHomeworkList, addHomeworkList, removeItem,
 * updateRead, setLoadFinish, the page and load-state methods) are the hooks that feed results back
 * into the list. The page counter lives in the RefreshRecyclerView, and the adapter is built in
 * initRefreshRecyclerView, so every adapter-touching method assumes initViewData has already run.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.presenter.HomeSchoolLinkPresenter;
import com.dalrerio.hitechzone.view.adapter.HomeworkAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 家校互联
 */
public class HomeSchoolLinkActivity extends BaseActivity<HomeSchoolLinkPresenter> implements HomeworkAdapter.OnClickDeleteItemListener {

    /**
     * Assigned by HomeSchoolLinkActivity_ViewBinding from R.id.refresh_recycler_view and set back
     * to null on unbind; it also stores the page counter that load-more reads.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;//列表控件
    /**
     * Null until initRefreshRecyclerView runs; setHomeworkList, removeItem, updateRead and
     * showLoadError all dereference it without a check.
     */
    private HomeworkAdapter adapter;//列表适配器
    private LoadingDialog loadingDialog;//加载对话框

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_school_link_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("家校互联");//设置标题

        // Setup runs before autoRefresh so the adapter and the refresh listener are already in
        // place when loading starts.
        initRefreshRecyclerView();//初始化信息列表控件
        refreshRecyclerView.autoRefresh();//自动刷新

    }

    @Override
    public HomeSchoolLinkPresenter newPresenter() {
        return new HomeSchoolLinkPresenter();
    }

    /******************************************************列表适配器******************************************************/
    private void initRefreshRecyclerView() {
        //设置页码
        refreshRecyclerView.resetPageNumber(0);
        //设置列表
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置间隔
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        //设置列表适配器
        adapter = new HomeworkAdapter();
        // Switches the shared HomeworkAdapter into its home-school mode; HomeWorkListActivity uses
        // the same adapter without this flag.
        adapter.setHomeSchoolLink(true);//设置为家校互联
        adapter.setOnClickDeleteItemListener(this);//设置删除作业监听

        refreshRecyclerView.setAdapter(adapter);

        //设置刷新监听
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                persenter.getHomeSchoolListList(1, 0);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                persenter.getHomeSchoolListList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    //设置刷新完毕
    public void setLoadFinish(boolean isAllLoaded) {
        //刷新完毕
        refreshRecyclerView.setRefreshFinish();
        //设置上拉加载完毕
        refreshRecyclerView.setLoadMoreFinish(isAllLoaded);
    }

    //设置页码
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets the counter to 1, where setup used 0; a following addPages makes it 2.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置信息列表
     *
     * @param infoList
     */
    public void setHomeworkList(List<HomeworkEntity> infoList) {
        // Replaces the adapter's contents, while addHomeworkList appends to them.
        adapter.setDataList(infoList);
    }

    /**
     * 添加信息列表
     */
    public void addHomeworkList(List<HomeworkEntity> infoList) {
        adapter.addDataList(infoList);
    }

    /**
     * 删除作业
     *
     * @param position 作业位置
     * @param info     作业
     */
    @Override
    public void onDeleteItem(final int position, final HomeworkEntity info) {
        // Only the positive listener reaches the presenter; the negative listener is empty, so
        // declining leaves the item alone. position and info are final so the anonymous listener
        // can capture them.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteHomework(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 点击条目
     *
     * @param position
     * @param info
     */
    @Override
    public void onClickItem(int position, HomeworkEntity info) {
        //点击新闻
        persenter.addMessageLookCount(position, info.getID(), info.getNEWSTYPE());
    }

    /**
     * 显示数据加载对话框
     */
    public void showLoadingDialog(String text) {
        // Built on first use and then reused, so later calls show the same dialog with new text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    /**
     * 隐藏数据加载对话框
     */
    public void dismissLoadingDialog() {
        // The null check makes a dismiss before any show a no-op.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 删除作业成功
     *
     * @param position
     */
    public void removeItem(int position) {
        // Expects an adapter position, the same kind of value onDeleteItem hands to
        // deleteHomework.
        adapter.removeItem(position);
    }

    /**
     * 更新阅读状态
     *
     * @param position
     */
    public void updateRead(int position) {
        // Marks a row read by adapter position, whereas HomeWorkListActivity marks one by homework
        // id taken from an event.
        adapter.updateReadItem(position);
    }

    /************************************************加载状态界面显示************************************************/
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String loadErrorText) {
        //如果列表没有数据的话 显示加载结果的错误界面
        if (adapter.getItemCount() == 0) {
            // Only an empty list switches to the error screen; if load-more fails while, say, 20
            // rows are shown, the rows stay and the error text is not shown.
            refreshRecyclerView.setLoadResultError(loadErrorText);
        }
    }
}
