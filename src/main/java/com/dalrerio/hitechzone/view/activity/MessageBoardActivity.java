/*
 * Shows a message board for one child: a child-selector section above a paged list of messages,
 * both fed by MessageBoardPresenter, plus a slide-in input for posting new messages. The presenter
 * receives the launching intent first, and then an automatic refresh asks it for data. It answers
 * through setChildInfo, setMessageBoardList, setLoadComplete and the page methods. Picking another
 * child stores the choice in the presenter, clears the messages and refreshes again. The back key
 * closes the keyboard first, then the input view, and only then the activity.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.MessageBoardEntity;
import com.dalrerio.hitechzone.presenter.MessageBoardPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.adapter.MessageBoardAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;

import java.util.List;

public class MessageBoardActivity extends BaseActivity<MessageBoardPresenter> implements
        MessageBoardAdapter.OnSelectedChildListener, UserCommentInputView.OnSendTextListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;

    @BindView(R.id.comment_input)
    UserCommentInputView inputView;

    @BindView(R.id.layout_cover)
    View layoutCover;

    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;
    private MessageBoardAdapter childInfoAdapter;
    private MessageBoardAdapter messageAdapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("电子留言板");
        initCommentInputView();
        initRefreshRecyclerView();
        // The intent goes to the presenter before the first automatic refresh, so whatever the
        // presenter reads from it is already held when refreshMessageBoard first runs.
        persenter.handleIntent(intent);
        autoRefresh();
    }

    @Override
    public MessageBoardPresenter newPresenter() {
        return new MessageBoardPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_board;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Tapping the comment bar opens the input view; the click is routed through RxClickUtil
        // rather than a plain listener.
        RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView();
            }
        });
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("请输入留言");
        // The cover consumes only ACTION_DOWN, which closes the input view; every other action
        // returns false and is not consumed.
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
        //重置页码
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Holders of view type 2 get a dedicated pool, capped at 5 at a time.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                persenter.refreshMessageBoard();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                persenter.getMessageBoardList(3, refreshRecyclerView.getPageNumber());
            }
        });

        //设置子女
        childInfoAdapter = new MessageBoardAdapter(1, 0);
        childInfoAdapter.setOnSelectedChildListener(this);
        // Adapters appear in the order they are added, so the child selector sits above the
        // messages.
        delegateAdapter.addAdapter(childInfoAdapter);

        //设置留言内容
        messageAdapter = new MessageBoardAdapter(2, 0);
        delegateAdapter.addAdapter(messageAdapter);
    }

    /**
     * 设置子女信息
     *
     * @param lists
     */
    public void setChildInfo(List<ChildEntity> lists) {
        // The presenter's saved index is passed along so the highlighted child matches the
        // presenter's selection.
        childInfoAdapter.setChildData(lists, persenter.getSelectedChildIndex());
    }

    /**
     * 设置消息列表
     *
     * @param lists
     */
    public void setMessageBoardList(List<MessageBoardEntity> lists) {
        // A null or empty result is ignored, so the messages already shown stay on screen.
        if (lists != null && !lists.isEmpty()) {
            messageAdapter.setMessageBoardMessageList(lists);
        }
    }

    /**
     * 加载完成
     */
    public void setLoadComplete(boolean isLoadMore) {
        //关闭加载
        refreshRecyclerView.setRefreshFinish();
        // Stops the refresh indicator and passes isLoadMore on to setLoadMoreFinish.
        refreshRecyclerView.setLoadMoreFinish(isLoadMore);
    }

    /**
     * 增加页数
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 重置页码
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 自动加载
     */
    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 选择了子女
     *
     * @param index
     * @param child
     */
    @Override
    public void onSelectedChild(int index, ChildEntity child) {
        // The presenter's child and index are set before autoRefresh, so the refresh it starts
        // works on the newly chosen child. The old messages are cleared first so they do not show
        // under the new child.
        persenter.setSelectedChild(child);
        persenter.setSelectedChildIndex(index);
        childInfoAdapter.setSelectedChildIndex(index);
        messageAdapter.clearMessageBoardMessage();
        autoRefresh();
    }

    /**
     * 发送信息
     *
     * @param text
     */
    @Override
    public void onSendText(String text) {
        persenter.publishMessageBoard(text);
    }

    @Override
    protected void back() {
        // Back closes one layer per press. With the input view hidden, the activity finishes.
        // Otherwise an open keyboard is closed first, and the next press closes the input view
        // itself.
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
        // Routed through back() so the system back key follows the same layered closing instead of
        // the default handling.
        back();
    }
}
