/*
 * Shows a refreshable, paged album list whose records are grouped under sticky headers, built on a
 * vlayout DelegateAdapter that chains sub-adapters. One fixed sticky adapter of view type 1 at the
 * top holds the class or child selector. Each non-empty group adds a sticky name header of type 2
 * followed by a linear item list of type 3, and adapterList mirrors these group adapters in root
 * order so they can be swapped or removed without touching the selector. The presenter answers
 * refresh and load-more with setGrowthRecordList, addGrowthRecordList, setLoadComplete and the
 * page helpers. Selection changes, confirmed deletes and published-album events update or reload
 * the list.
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
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.ClassAlbumPresenter;
import com.dalrerio.hitechzone.view.adapter.ChildGrowthRecordAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassAlbumActivity extends BaseActivity<ClassAlbumPresenter> implements ChildGrowthRecordAdapter.OnSelectedChildListener, ChildGrowthRecordAdapter.OnDeleteGrowthRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * The root adapter. It holds the selector adapter first, then the group adapters in display
     * order.
     */
    private DelegateAdapter adapter;

    /**
     * Group sub-adapters currently attached to the root, in the order header, items, header,
     * items. It stays null until the first set or add call, and notifyDeleteGrowthRecord relies on
     * its order matching the root's.
     */
    private List<DelegateAdapter.Adapter> adapterList;

    /**
     * The sticky selector at the top. It is added once during init and is never removed by this
     * class.
     */
    private ChildGrowthRecordAdapter groupAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_album_list;
    }

    @Override
    public boolean isBindEventBus() {
        // True so that onReceivedPublishGrowthRecordEvent is registered for bus events.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("班级相册");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

        initRefreshRecyclerView();

        // The first load is triggered only after initRefreshRecyclerView has installed the refresh
        // listener that it fires.
        autoRefresh();

    }

    @Override
    public ClassAlbumPresenter newPresenter() {
        return new ClassAlbumPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.startPublishClassAlbum();
            }
        });

    }

    private void initRefreshRecyclerView() {
        // The page counter starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to 5 recycled views of item view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // With true, vlayout uses each sub-adapter's view types as given. Sub-adapters with the
        // same type therefore share recycled views.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page number currently held by refreshRecyclerView. The 4
                // is passed through as given.
                persenter.getClassAlbumList(4, refreshRecyclerView.getPageNumber());
            }
        });

        StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        // Type 1 starts with zero items. The selector rows arrive later through setChildData or
        // setClassData.
        groupAdapter = new ChildGrowthRecordAdapter(1, 0, layoutHelper);
        groupAdapter.setOnSelectedChildListener(this);
        adapter.addAdapter(groupAdapter);

    }

    public void setChildInfo(List<ChildEntity> childList) {
        // Passes the presenter's selected index so the highlighted entry matches the current
        // selection.
        groupAdapter.setChildData(childList, persenter.getSelectedIndex());
    }

    public void setClassInfo(List<ClassEntity> classList) {
        groupAdapter.setClassData(classList, persenter.getSelectedIndex());
    }

    private LoadingDialog loadingDialog;

    public void showLoadingDialog(String msg) {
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

    /**
     * Replaces every group section but keeps the header adapter. A null list, or groups that are
     * all empty, leave the current sections in place; an empty list removes them.
     */
    public void setGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (list != null) {
            List<DelegateAdapter.Adapter> subList = new ArrayList<>();
            for (ChildGrowthRecordEntity.GroupEntity groupEntity : list) {
                List<ChildGrowthRecordEntity> itemList = groupEntity.getList();
                if (itemList != null && !itemList.isEmpty()) {
                    StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
                    // The offset of 85 dp keeps a stuck group header below the sticky selector,
                    // not over it.
                    layoutHelper.setOffset(SizeUtils.dp2px(85));
                    layoutHelper.setBgColor(Color.WHITE);
                    subList.add(new ChildGrowthRecordAdapter(2, 1, layoutHelper, groupEntity.getGroupName()));
                    for (ChildGrowthRecordEntity childGrowthRecordEntity : itemList) {
                        // Stamps each record with its group's id before the records are handed to
                        // the item adapter.
                        childGrowthRecordEntity.setGroupId(groupEntity.getGroupId());
                    }
                    // The item count is the list's size. The delete listener routes taps to
                    // onDeletedGrowthRecord.
                    ChildGrowthRecordAdapter childGrowthRecordAdapter = new ChildGrowthRecordAdapter(3, itemList.size(), new LinearLayoutHelper(), itemList);
                    childGrowthRecordAdapter.setOnDeleteGrowthRecordListener(this);
                    subList.add(childGrowthRecordAdapter);
                }
            }

            if (!subList.isEmpty() || list.isEmpty()) {
                // adapterList is created lazily here, or when more records are loaded first.
                if (adapterList == null) {
                    adapterList = new ArrayList<>();
                } else if (!adapterList.isEmpty()) {
                    // Old group adapters are taken off the root before the list is cleared, so the
                    // root and adapterList stay in step.
                    adapter.removeAdapters(adapterList);
                    adapterList.clear();
                }

                adapterList.addAll(subList);
                adapter.addAdapters(adapterList);

                // The selector adapter is kept across refreshes, so its selection is reapplied
                // from the presenter.
                groupAdapter.setSelectedChildIndex(persenter.getSelectedIndex());

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends the groups of a further page after the current sections and never removes any. A
     * null or empty list, or groups that are all empty, change nothing.
     */
    public void addGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (list != null && !list.isEmpty()) {
            List<DelegateAdapter.Adapter> subList = new ArrayList<>();
            for (ChildGrowthRecordEntity.GroupEntity groupEntity : list) {
                List<ChildGrowthRecordEntity> itemList = groupEntity.getList();
                if (itemList != null && !itemList.isEmpty()) {
                    StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
                    // This path uses an offset of 80 dp for the sticky group header.
                    layoutHelper.setOffset(SizeUtils.dp2px(80));
                    layoutHelper.setBgColor(Color.WHITE);
                    subList.add(new ChildGrowthRecordAdapter(2, 1, layoutHelper, groupEntity.getGroupName()));
                    for (ChildGrowthRecordEntity childGrowthRecordEntity : itemList) {
                        childGrowthRecordEntity.setGroupId(groupEntity.getGroupId());
                    }
                    ChildGrowthRecordAdapter childGrowthRecordAdapter = new ChildGrowthRecordAdapter(3, itemList.size(), new LinearLayoutHelper(), itemList);
                    childGrowthRecordAdapter.setOnDeleteGrowthRecordListener(this);
                    subList.add(childGrowthRecordAdapter);
                }
            }
            if (!subList.isEmpty()) {
                // Added to the root first and then mirrored at the end of adapterList, which keeps
                // both in the same order.
                adapter.addAdapters(subList);
                // adapterList is created here if no full refresh has created it yet.
                if (adapterList == null) {
                    adapterList = new ArrayList<>();
                }
                adapterList.addAll(subList);
            }
        }
    }

    public void setLoadComplete(boolean hasMore) {
        // Ends both the refresh and the load-more indicators. hasMore is handed to
        // setLoadMoreFinish.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        // Advances the page number that the next onLoadMore sends to the presenter.
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedChild(int selectedIndex, long empId, Object data) {
        KLog.i("index:" + selectedIndex);
        KLog.i("id:" + empId);

        // Stores the new selection and uses empId as the presenter's group id before reloading.
        // The group adapters leave the root at once, while adapterList keeps them until the next
        // setGrowthRecordList removes and clears it.
        persenter.setSelectedIndex(selectedIndex);
        persenter.setGroupId(empId);
        if (null != adapterList && !adapterList.isEmpty())
            adapter.removeAdapters(adapterList);
        autoRefresh();
    }

    @Override
    public void onDeletedGrowthRecord(final int position, final ChildGrowthRecordEntity info) {
        // The presenter's delete runs only from the click listener given to the confirm dialog, so
        // nothing is deleted while the dialog is open.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteGrowthRecord(position, info);
            }
        }).show();
    }

    /**
     * Finds the type-3 adapter whose list holds info, matched with equals, and drops the record
     * while setData updates the count. If that group becomes empty, the item adapter and the
     * type-2 header just before it both leave the root and adapterList. For example, with [H0, I0,
     * H1, I1], removing I1's last record finds it at index 3 and removes I1. adapterList is then
     * [H0, I0, H1], so index 2 gives H1, which is removed too.
     */
    public void notifyDeleteGrowthRecord(int position, ChildGrowthRecordEntity info) {
        if (adapterList != null && !adapterList.isEmpty()) {
            int index = 0;
            for (DelegateAdapter.Adapter subAdapter : adapterList) {
                if (subAdapter instanceof ChildGrowthRecordAdapter) {
                    ChildGrowthRecordAdapter childGrowthRecordAdapter = (ChildGrowthRecordAdapter) subAdapter;
                    if (3 == childGrowthRecordAdapter.getViewType()) {
                        Object obj = childGrowthRecordAdapter.getData();
                        if (obj != null) {
                            List<ChildGrowthRecordEntity> dataList = (List<ChildGrowthRecordEntity>) obj;
                            if (!dataList.isEmpty()) {
                                if (dataList.indexOf(info) != -1) {
                                    dataList.remove(info);
                                    childGrowthRecordAdapter.setData(dataList, dataList.size());

                                    if (dataList.isEmpty()) {
                                        // adapterList is changed inside the for-each loop. The
                                        // break after this block stops the loop before its
                                        // iterator is used again, which would otherwise throw
                                        // ConcurrentModificationException.
                                        adapter.removeAdapter(subAdapter);
                                        adapterList.remove(subAdapter);
                                        // the sticky group header sits just before its item adapter
                                        int stickSubHeaderIndex = index - 1;
                                        if (stickSubHeaderIndex >= 0) {
                                            // The item adapter was removed from a later position,
                                            // so index - 1 still points at its header.
                                            DelegateAdapter.Adapter predAdapter = adapterList.get(stickSubHeaderIndex);
                                            if (predAdapter instanceof ChildGrowthRecordAdapter) {
                                                if (2 == ((ChildGrowthRecordAdapter) predAdapter).getViewType()) {
                                                    adapter.removeAdapter(predAdapter);
                                                    adapterList.remove(predAdapter);
                                                }
                                            }
                                        }
                                    }
                                    // setData above has already notified the list adapter of its new rows.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Counts the position of subAdapter within adapterList, which the header lookup
                // above uses.
                index++;
            }
        }
    }

    /**
     * Runs on the main thread. Only the "event_user_publish" action carrying "publish_class_album"
     * triggers a refresh, and with equals called on the literals a null action or data is simply
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent userEvent) {
        if ("event_user_publish".equals(userEvent.getAction())) {
            if ("publish_class_album".equals(userEvent.getData())) {
                refreshRecyclerView.autoRefresh();
            }
        }
    }

}
