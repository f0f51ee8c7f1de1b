/*
 * Shows a parent's homework replies in a refreshable, pageable list and lets the user post and
 * delete replies, with the presenter doing the data work. On start, the intent goes to the
 * presenter, the comment box and list are wired up, and an automatic refresh begins. Refresh asks
 * the presenter for mode 2 from page 0, and load-more asks for mode 3 at the widget's current page
 * number. The public list, page and delete methods all act on replayAdapter or the refresh widget,
 * so they depend on initRefreshRecyclerView having run. Back closes the keyboard first, then the
 * input box, and only then the screen.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkReplayEntity;
import com.dalrerio.hitechzone.presenter.HomeworkParentReplayPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.adapter.HomeworkReplayAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * 家长作业反馈
 */
public class HomeworkParentReplayActivity extends
        BaseActivity<HomeworkParentReplayPresenter> implements
        UserCommentInputView.OnSendTextListener,
        HomeworkReplayAdapter.OnHandleReplyListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    private HomeworkReplayAdapter replayAdapter;
    private LoadingDialog loadingDialog;

    /**
     * The first argument is stored under the extra key "org_id" and the second under "id".
     */
    public static void startHomeworkParentReplayActivity(Context context, int communicationType, long requestId) {
        Intent intent = new Intent(context, HomeworkParentReplayActivity.class);
        intent.putExtra("org_id", communicationType);
        intent.putExtra("id", requestId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_parent_replay;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业反馈");
        // The intent reaches the presenter before autoRefresh fires onRefresh, and the list setup
        // must also finish before that call or the first load would have no adapter to fill.
        persenter.handleIntent(intent);
        initCommentInputView();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

    }

    @Override
    public HomeworkParentReplayPresenter newPresenter() {
        return new HomeworkParentReplayPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        //发表评论
        RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView();
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    /**
     * 自动刷新
     */
    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        // The cover closes the input box on the first touch-down and consumes it, so the tap does
        // not reach what lies underneath; every other action returns false.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // The pool keeps at most five spare views of view type 3.
        recycledViewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // Passing true makes sub-adapters that report the same item type share view holders in the
        // vlayout DelegateAdapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 2: 刷新
                persenter.getHomeworkReplayList(2, 0);
            }

            @Override
            public void onLoadMore() {
                // 3: 加载更多
                persenter.getHomeworkReplayList(3, refreshRecyclerView.getPageNumber());
            }
        });
        KLog.i("初始化Adapter");
        replayAdapter = new HomeworkReplayAdapter(3,0,new LinearLayoutHelper());
        replayAdapter.setOnHandleReplyListener(this);
        delegateAdapter.addAdapter(replayAdapter);
    }

    /**
     * 加载完成
     */
    public void setLoadFinish(boolean isMore) {
        // Both the refresh and load-more states are ended together; isMore is handed on to the
        // load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置数据
     */
    public void setReplayList(List<HomeworkReplayEntity> replayList) {
        // A null result leaves the rows already shown in place; an empty one clears them.
        if (replayList != null) {
            replayAdapter.setReplayList(replayList);
        }
    }

    /**
     * Unlike setReplayList, a null or empty page is ignored here, so the rows already shown stay
     * untouched.
     */
    public void addReplayList(List<HomeworkReplayEntity> replayList) {
        if (replayList != null && !replayList.isEmpty()) {
            replayAdapter.addReplayList(replayList);
        }
    }

    /**
     * 显示加载对话框
     *
     * @param loadingTxt 加载文本
     */
    public void showLoadingDialog(String loadingTxt) {
        // The dialog is created on the first show and then reused for later shows.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingTxt);
    }

    /**
     * 取消加载对话框
     */
    public void dismissLoadingDialog() {
        // Dismissing before any show is a no-op.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public void onSendText(String content) {
        persenter.addHomeworkReplay(content);
    }

    @Override
    protected void back() {
        // The input view counts as closed only when it is GONE, so an INVISIBLE input box still
        // blocks finishing.
        if (inputView.getVisibility() == View.GONE) {
            finish();
        } else {
            if (inputView.isSoftKeyboardPop()) {
                SoftKeyboardUtil.closeSoftKeyboard(this);
            } else {
                inputView.closeCommentInputView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same three-step order as the title bar's back.
        back();
    }

    @Override
    public void onHandleReply(boolean isDelete, final int position, final HomeworkReplayEntity info, String content) {
        // Only the delete action is handled; when isDelete is false, and for content in all cases,
        // the call does nothing.
        if (isDelete) {
            DialogHelper.getConfirmDialog(this, "", "是否删除?", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The final position is captured together with the comment id; deleteReplay
                    // takes such a position to drop the row.
                    persenter.deleteHomeworkComment(info.getId(), position);
                }
            }).show();
        }
    }

    public void deleteReplay(int position) {
        // A negative position is ignored, so nothing is removed.
        if (position >= 0) {
            replayAdapter.removeReplayItem(position);
        }
    }
}
