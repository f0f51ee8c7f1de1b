/*
 * Shows a paged, pull-to-refresh list of message notifications for the notify type read from the
 * fragment arguments, and deletes an item after a confirm dialog. Refresh asks the presenter for
 * mode 1 and page 0, and load-more asks for mode 2 and the list's current page counter. The public
 * methods below put results into the adapter, move the page counter, end the refresh and load-more
 * indicators and switch between the empty, error and content states. An event-bus subscriber marks
 * an item read, or refreshes, when an event names this fragment's notify type.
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
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.MessageNotifyPresenter;
import com.dalrerio.hitechzone.view.adapter.MessageNotifyAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageNotifyFragment extends BaseFragment<MessageNotifyPresenter> implements MessageNotifyAdapter.OnClickDeleteItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Created on the first showLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog;
    private MessageNotifyAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message_notify;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        // The arguments bundle must be set; if the "notify_type" key is absent, getInt returns 0.
        persenter.setNotifyType(getArguments().getInt("notify_type"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();//自动刷新
    }

    @Override
    public MessageNotifyPresenter newPresenter() {
        return new MessageNotifyPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the view exists, so initPresenter comes first to have a presenter to
        // record visibility on. With no rootView it stops there, and loading is left to the
        // auto-refresh in initViewData.
        super.setUserVisibleHint(isVisibleToUser);

        KLog.i("isVisibleToUser:" + isVisibleToUser);
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        persenter.setCreated(true);
        // Once the presenter reports that its data is loaded, becoming visible again does not
        // start another load.
        if (persenter.isLoadData()) {
            return;
        }
        if (isVisibleToUser) {
            // 1: load first page data, 0: initial page number
            persenter.getMessageNotifyList(1, 0);
        }
    }

    private void initRefreshRecyclerView() {
        // Starts the counter at 0, which matches the page 0 that onRefresh requests.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 0.5dp line in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5F), getResources().getColor(R.color.colorLine)));
        adapter = new MessageNotifyAdapter();
        // The adapter gets the same notify type as the presenter, read from the same argument.
        adapter.setNotifyType(getArguments().getInt("notify_type"));
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMessageNotifyList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // 2: load more pages
                persenter.getMessageNotifyList(2, refreshRecyclerView.getPageNumber());

            }
        });
    }

    public void setMessageNotifyList(List<MessageNotifyEntity> messageNotifyList) {
        adapter.setDataList(messageNotifyList);
    }

    public void addMessageNotifyList(List<MessageNotifyEntity> messageNotifyList) {
        adapter.addDataList(messageNotifyList);
    }

    public void setLoadFinish(boolean more) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(more);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the counter to 1 rather than the 0 used at setup, so a following load-more asks for
     * page 1.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadingDialog(String msg) {
        // Lazily builds the dialog so repeated calls reuse one instance.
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

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    /**
     * The presenter is asked to delete only when the confirm button is pressed; the other button
     * does nothing. The position and entity go to the presenter unchanged, and removeItem drops a
     * row by that position.
     */
    @Override
    public void onDeleteItem(final int position, final MessageNotifyEntity info) {
        DialogHelper.getConfirmDialog(getActivity(), "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteMessageNotify(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    public void showLoadError(String s) {
        // The error state appears only while the adapter is empty, so a failed load-more keeps the
        // rows already shown.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(s);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessageNotifyEvent(UserEvent event) {
        if ("event_user_view".equals(event.getAction())) {
            KLog.i("收到用户阅读事件...");
            try {
                // The payload is expected to be "type@id", for example "3@42" gives type 3 and id
                // 42. A non-String payload, extra or missing parts, or a non-numeric part either
                // fails the checks or throws into the empty catch, and the event is dropped.
                String string = (String) event.getData();//@分割格式" Type@ID "
                KLog.i("data:" + string);
                if (string != null && string.contains("@")) {
                    String[] array = string.split("@");
                    if (array != null && array.length == 2) {
                        int type = Integer.parseInt(array[0]);
                        long id = Long.parseLong(array[1]);
                        KLog.i("Type:" + type);
                        KLog.i("id:" + id);
                        // Only the fragment whose notify type equals the parsed type marks the row
                        // with that id as read.
                        if (persenter.getNotifyType() == type) {  //更新已读
                            adapter.updateReadItem(id);
                        }
                    }
                }
            } catch (Exception e) {

            }

        } else if ("event_user_publish".equals(event.getAction())) {
            Object data = event.getData();
            if (data != null && data instanceof String) {
                // Here the payload is the notify type as text, so "2" refreshes only a fragment
                // whose type is 2.
                String type = (String) data;//notify_type
                KLog.i("type:" + type);
                if (String.valueOf(persenter.getNotifyType()).equals(type)) {
                    refreshRecyclerView.autoRefresh();//自动刷新
                }
            }
        }
    }
}
