/*
 * Shows a paged, pull-to-refresh list of issued notices, using MessageNotifyAdapter with notify
 * type 1024 and loading through NoticeIssuedPresenter. Rows can be deleted after a confirm dialog,
 * which hands the position and entry to the presenter. The screen also listens on the event bus: a
 * read event for type 1024 marks one entry read by its id, and a publish event for type 1024
 * reloads the list.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.NoticeIssuedPresenter;
import com.dalrerio.hitechzone.view.adapter.MessageNotifyAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeIssuedActivity extends BaseActivity<NoticeIssuedPresenter> implements MessageNotifyAdapter.OnClickDeleteItemListener {


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageNotifyAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued;
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true, unlike the other list screens; onReceivedMessageNotifyEvent only gets
        // events while the activity is registered on the event bus.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通知下发");
        // The publish icon appears only for login type 2, and the right-click listener opens the
        // publish screen only for that login type.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightImageResource(R.mipmap.ic_publish);

            // Resizes the right image to a 20dp square, converted to pixels for the current screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            titleBar.getRightImageView().setLayoutParams(params);
        }

        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public NoticeIssuedPresenter newPresenter() {
        return new NoticeIssuedPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login type is checked again when the click happens rather than captured at
                // setup, so the check uses the cached user info as it stands at that moment.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                    ActivityUtils.startActivity(NoticeIssuedPublishActivity.class);
                }
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Page number starts at 0; resetPages sets it to 1 and addPages advances it, and
        // onLoadMore sends the current value.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a RecycleViewDivider 0.5dp thick in the colorLine colour.
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        adapter = new MessageNotifyAdapter();
        // 1024 is the same value the event handler below compares against, for both read and
        // publish events.
        adapter.setNotifyType(1024);
        adapter.setOnClickDeleteItemListener(this);

        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh sends mode 1 with page 0; load-more sends mode 2 with the current page
                // number.
                persenter.getNoticeIssuedList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getNoticeIssuedList(2, refreshRecyclerView.getPageNumber());
            }
        });

    }

    public void setNotifyIssuedList(List<MessageNotifyEntity> list) {
        adapter.setDataList(list);
    }

    public void addNotifyIssuedList(List<MessageNotifyEntity> list) {
        adapter.addDataList(list);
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

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String errorMsg) {
        // The error state replaces the list only when no rows are shown, so a failed load-more
        // keeps the existing rows.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorMsg);
        }
    }

    public void showLoadingDialog(String msg) {
        // Created lazily and reused; dismissLoadingDialog does nothing before the first show.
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

    public void removeItem(int position) {
        // Unlike the order screen's delete, this does not switch to the empty state when the last
        // row goes.
        adapter.removeItem(position);
    }

    @Override
    public void onDeleteItem(final int position, final MessageNotifyEntity info) {
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessageNotifyEvent(UserEvent event) {
        if ("event_user_view".equals(event.getAction())) {
            KLog.i("收到用户阅读事件...");
            // Any parse failure, such as a non-numeric part in "x@5", or data that is not a
            // String, is caught here and ignored.
            try {
                String s = (String) event.getData();
                KLog.i("data:" + s);
                // [Type]@[ID]
                if (s != null && s.contains("@")) {
                    String[] array = s.split("@");
                    // For example, "1024@57" splits into type 1024 and id 57, and
                    // updateReadItem(57) is called; "1024@5@6" gives three parts and is skipped,
                    // as is any type other than 1024.
                    if (array != null && array.length == 2) {
                        int type = Integer.parseInt(array[0]);
                        long id = Long.parseLong(array[1]);

                        KLog.i("Type:" + type);
                        KLog.i("id:" + id);
                        if (1024 == type) {
                            adapter.updateReadItem(id);
                        }

                    }
                }
            } catch (Exception e) {

            }
        } else if ("event_user_publish".equals(event.getAction())) {
            Object object = event.getData();
            // The data must be the String "1024" exactly; any other type or value leaves the list
            // alone.
            if (object != null && (object instanceof String)) {
                String type = (String) object;
                KLog.i("type:" + type);

                if ("1024".equals(type)) {
                    refreshRecyclerView.autoRefresh();
                }

            }
        }
    }
}
