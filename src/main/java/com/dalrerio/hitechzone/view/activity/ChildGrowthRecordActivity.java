/*
 * Shows a child's growth records in a vlayout list. A sticky child-selector header comes first,
 * then each record group adds a sticky title adapter followed by a linear adapter with that
 * group's records. Pull-to-refresh and load-more go to the presenter. Results come back in through
 * setChildInfo, setGrowthRecordList, addGrowthRecordList, setLoadComplete and the page methods.
 * adapterList tracks the group adapters now in the DelegateAdapter, so they can be removed as a
 * batch on refresh or when the child changes, and searched on delete. A delete passes through a
 * confirmation dialog and the presenter before notifyDeleteGrowthRecord updates the list.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ChildGrowthRecordEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.ChildGrowthRecordPresenter;
import com.dalrerio.hitechzone.view.adapter.ChildGrowthRecordAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildGrowthRecordActivity extends BaseActivity<ChildGrowthRecordPresenter>
        implements ChildGrowthRecordAdapter.OnSelectedChildListener, ChildGrowthRecordAdapter.OnDeleteGrowthRecordListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Root adapter that holds the header and every group adapter in display order.
     */
    private DelegateAdapter adapter;
    /**
     * The title and record adapters now added to the root, without childAdapter; it is null until
     * the first set or add.
     */
    private List<DelegateAdapter.Adapter> adapterList;
    /**
     * The child-selector header, added once in initRefreshRecyclerView and never removed, so it
     * stays first.
     */
    private ChildGrowthRecordAdapter childAdapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_growth_record_list;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("成长记录");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // Forces the publish icon to a 20dp by 20dp square.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        initRefreshRecyclerView();
        // Called after initRefreshRecyclerView, so the adapter and the refresh listener exist
        // before the first refresh.
        autoRefresh();
    }

    @Override
    public ChildGrowthRecordPresenter newPresenter() {
        return new ChildGrowthRecordPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.startPublishChildGrowthRecord();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Paging starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // A dedicated pool keeps at most 5 recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                // The page number comes from refreshRecyclerView, which addPages advances and
                // resetPages sets back.
                persenter.getChildGrowthRecordList(3, refreshRecyclerView.getPageNumber());

            }
        });

        StickyLayoutHelper mStickyLayoutHelper = new StickyLayoutHelper();
        mStickyLayoutHelper.setBgColor(Color.WHITE);
        // The header has view type 1 and holds no items until setChildData fills it.
        childAdapter = new ChildGrowthRecordAdapter(1, 0, mStickyLayoutHelper);
        childAdapter.setHeadType(1);
        childAdapter.setOnSelectedChildListener(this);
        adapter.addAdapter(childAdapter);
    }

    public void setChildInfo(List<ChildEntity> list) {
        // Passes the presenter's selected index so the header marks the current child.
        childAdapter.setChildData(list, persenter.getSelectedChildIndex());
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void setGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        // A null result leaves the old groups on screen; an empty one removes them.
        if (list == null) {
            return;
        }
        // Each group with a non-empty list yields a title adapter and a record adapter, and other
        // groups yield nothing. For example, groups A (2 records), B (0) and C (1) give titleA,
        // listA, titleC, listC.
        List<DelegateAdapter.Adapter> tmpAdapter = new ArrayList<>();
        for (ChildGrowthRecordEntity.GroupEntity groupEntity : list) {
            List<ChildGrowthRecordEntity> tmpList = groupEntity.getList();
            if (tmpList != null && !tmpList.isEmpty()) {
                StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                stickyLayoutHelper.setOffset(SizeUtils.dp2px(85f));
                stickyLayoutHelper.setBgColor(Color.WHITE);
                ChildGrowthRecordAdapter adapter1 = new ChildGrowthRecordAdapter(2, 1, stickyLayoutHelper, groupEntity.getGroupName());
                tmpAdapter.add(adapter1);

                for (ChildGrowthRecordEntity entity : tmpList) {
                    // Every record is stamped with its group's id.
                    entity.setGroupId(groupEntity.getGroupId());
                }

                ChildGrowthRecordAdapter adapter2 = new ChildGrowthRecordAdapter(3, tmpList.size(), new LinearLayoutHelper(), tmpList);
                adapter2.setOnDeleteGrowthRecordListener(this);
                tmpAdapter.add(adapter2);
            }
        }
        // Old groups are replaced only when there is new content or the result list is empty. A
        // non-empty result whose groups all lack records leaves the old groups on screen.
        if (!tmpAdapter.isEmpty() || list.isEmpty()) {
            if (adapterList == null) {
                adapterList = new ArrayList<DelegateAdapter.Adapter>();
            } else {
                if (!adapterList.isEmpty()) {
                    // The old adapters are detached from the root before the tracking list is
                    // cleared, so none stays on screen untracked.
                    adapter.removeAdapters(adapterList);
                    adapterList.clear();
                }
            }
            adapterList.addAll(tmpAdapter);
            adapter.addAdapters(adapterList);
            // After the rebuild, the header's selected child is set again from the presenter.
            childAdapter.setSelectedChildIndex(persenter.getSelectedChildIndex());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a loaded page after the existing groups without removing anything, so a group that
     * continues onto the next page gets a second title adapter.
     */
    public void addGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<DelegateAdapter.Adapter> tmpAdapter = new ArrayList<>();
        for (ChildGrowthRecordEntity.GroupEntity groupEntity : list) {
            List<ChildGrowthRecordEntity> tmpList = groupEntity.getList();
            if (tmpList != null && !tmpList.isEmpty()) {
                StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                stickyLayoutHelper.setOffset(SizeUtils.dp2px(80f));
                stickyLayoutHelper.setBgColor(Color.WHITE);
                ChildGrowthRecordAdapter adapter1 = new ChildGrowthRecordAdapter(2, 1, stickyLayoutHelper, groupEntity.getGroupName());
                tmpAdapter.add(adapter1);

                for (ChildGrowthRecordEntity entity : tmpList) {
                    entity.setGroupId(groupEntity.getGroupId());
                }

                ChildGrowthRecordAdapter adapter2 = new ChildGrowthRecordAdapter(3, tmpList.size(), new LinearLayoutHelper(), tmpList);
                adapter2.setOnDeleteGrowthRecordListener(this);
                tmpAdapter.add(adapter2);
            }
        }
        if (!tmpAdapter.isEmpty()) {
            adapter.addAdapters(tmpAdapter);
            // adapterList is created here if setGrowthRecordList has not created it yet.
            if (adapterList == null) {
                adapterList = new ArrayList<DelegateAdapter.Adapter>();
            }
            adapterList.addAll(tmpAdapter);
        }
    }

    public void setLoadComplete(boolean isMore) {
        // Ends both indicators; isMore is passed on to the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh() {
        this.refreshRecyclerView.autoRefresh();
    }

    /**
     * 选择成长档案的小孩
     *
     * @param selectPosition
     * @param id
     * @param item
     */
    @Override
    public void onSelectedChild(int selectPosition, long id, Object item) {
        // The choice is stored in the presenter, the current groups are taken off the screen, and
        // a refresh then loads records for the new child.
        persenter.setSelectedChild((ChildEntity) item);
        persenter.setSelectedChildIndex(selectPosition);
        if (adapterList != null && !adapterList.isEmpty()) {
            adapter.removeAdapters(adapterList);
        }
        autoRefresh();
    }

    /**
     * The delete runs only if the dialog is confirmed, and the presenter receives the record's
     * position and entity.
     */
    @Override
    public void onDeletedGrowthRecord(final int position, final ChildGrowthRecordEntity info) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteGrowthRecord(position, info);
            }
        };
        DialogHelper.getConfirmDialog(this, "是否删除?", onClickListener).show();
    }

    /**
     * Walks adapterList while index keeps the position of the current adapter, and looks only at
     * type-3 record adapters for the list containing the entity. If removing the entity empties
     * that list, the record adapter is dropped, along with the title adapter just before it. For
     * example, with titleA, listA, titleC, listC, deleting listC's only record removes listC;
     * index 3 minus 1 then points at titleC, which is type 2 and is removed too.
     */
    public void notifyDeleteGrowthRecord(int position, ChildGrowthRecordEntity entity) {
        if (adapterList == null || adapterList.isEmpty()) {
            return;
        }
        int index = 0;
        for (DelegateAdapter.Adapter adapter : adapterList) {
            if (!(adapter instanceof ChildGrowthRecordAdapter)) {
                index++;
                continue;
            }
            ChildGrowthRecordAdapter tmpAdapter = (ChildGrowthRecordAdapter) adapter;
            if (3 != tmpAdapter.getViewType()) {
                index++;
                continue;
            }
            Object tmpObj = tmpAdapter.getData();
            if (tmpObj != null) {
                // Type-3 adapters are built with a List of ChildGrowthRecordEntity, which is why
                // this unchecked cast is made.
                List<ChildGrowthRecordEntity> tmpList = (List<ChildGrowthRecordEntity>) tmpObj;
                // indexOf and remove match the record by equals.
                if (!tmpList.isEmpty() && tmpList.indexOf(entity) != -1) {
                    tmpList.remove(entity);
                    tmpAdapter.setData(tmpList, tmpList.size());
                    if (tmpList.isEmpty()) {
                        // adapterList changes inside the for-each loop; the break right after this
                        // block ends the loop before the iterator is used again.
                        this.adapter.removeAdapter(adapter);
                        adapterList.remove(adapter);
                        // 删除对应的分组标题
                        if (index - 1 >= 0) {
                            DelegateAdapter.Adapter tmp = adapterList.get(index - 1);
                            if (tmp instanceof ChildGrowthRecordAdapter) {
                                if (2 == ((ChildGrowthRecordAdapter) tmp).getViewType()) {
                                    this.adapter.removeAdapter(tmp);
                                    adapterList.remove(tmp);
                                }
                            }
                        }

                    }
                    // setData above has already notified the list adapter of its new rows.
                    break;
                }
            }
            // index grows for every adapter passed, so it always equals the current adapter's
            // position in adapterList.
            index++;
        }
    }

    /**
     * Runs on the main thread. It refreshes only for action event_user_publish with data
     * publish_growth_record and ignores every other UserEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent event) {
        if ("event_user_publish".equals(event.getAction())
                && "publish_growth_record".equals(event.getData())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
