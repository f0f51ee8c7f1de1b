/*
 * Shows a teacher the feedback on one homework. The intent's ids go to the presenter, a refresh
 * asks it for all the data, and load-more asks for the next page of feedback. One DelegateAdapter
 * holds three sections in display order: a four-column grid of students without feedback, a single
 * title row, and the feedback comments. The presenter writes results back through the public
 * setters and page helpers. Replies go through the comment input over a touch cover, and deletions
 * through a confirm dialog.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkReplayEntity;
import com.dalrerio.hitechzone.model.HomeworkReplayUserEntity;
import com.dalrerio.hitechzone.presenter.HomeworkReplayPresenter;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.adapter.HomeworkReplayAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;

import java.util.List;

/**
 * 老师查看作业反馈: feedback counts, the students who have not replied yet, and the parents'
 * feedback, which the teacher answers or whose own answers the teacher deletes.
 */
public class HomeworkReplayActivity extends BaseActivity<HomeworkReplayPresenter> implements
        UserCommentInputView.OnSendTextListener, HomeworkReplayAdapter.OnHandleReplyListener {

    @BindView(R.id.tv_replay_count)
    TextView tvReplayCount;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;

    /**
     * Kept as fields because later results update these two sections; the title section in between
     * is never touched again.
     */
    private HomeworkReplayAdapter userAdapter;
    private HomeworkReplayAdapter replayAdapter;

    /**
     * orgId and homeworkId are stored under "org_id" and "id", so they must be read back with
     * those keys.
     */
    public static void startHomeworkReplayActivity(Context context, int orgId, long homeworkId) {
        Intent intent = new Intent(context, HomeworkReplayActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("id", homeworkId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_replay;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public HomeworkReplayPresenter newPresenter() {
        return new HomeworkReplayPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业反馈");
        // handleIntent runs before autoRefresh, so the presenter already has the intent's data
        // when the first load starts.
        persenter.handleIntent(intent);
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("请输入回复");
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event is consumed; the cover is visible only while replying, so a
                // touch outside the input closes it instead of reaching the list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeInputView();
                    return true;
                }
                return false;
            }
        });
        initRefreshRecyclerView();
        autoRefresh();
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the list's current page number, which addPages and resetPages
                // below move forward or back to 1.
                persenter.getHomeworkReplayList(persenter.REQUEST_REPLAY_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // Sections are added in display order: the grid of users, then the title row, then the
        // feedback list.
        userAdapter = new HomeworkReplayAdapter(HomeworkReplayAdapter.TYPE_HOMEWORK_REPLAY_USER, 0, new GridLayoutHelper(4));
        delegateAdapter.addAdapter(userAdapter);
        delegateAdapter.addAdapter(new HomeworkReplayAdapter(HomeworkReplayAdapter.TYPE_HOMEWORK_REPLAY_TITLE, 1, new LinearLayoutHelper()));
        replayAdapter = new HomeworkReplayAdapter(HomeworkReplayAdapter.TYPE_HOMEWORK_REPLAY_COMMENT, 0, new LinearLayoutHelper());
        replayAdapter.setOnHandleReplyListener(this);
        delegateAdapter.addAdapter(replayAdapter);
    }

    /**
     * Shows the counts and lists the students who have not given feedback.
     */
    public void setReplayUserInfo(HomeworkReplayUserEntity.ResponseEntity info) {
        // With 12 students who replied and 3 who did not, the text reads "已反馈 12 人    未反馈 3 人".
        tvReplayCount.setText("已反馈 " + info.getExistCounts() + " 人    未反馈 " + info.getNoExistCounts() + " 人");
        List<HomeworkReplayUserEntity> noReplayList = info.getNoExistStudent();
        // Null and empty lists both clear the grid, so a refresh after everyone has replied leaves
        // no old names behind.
        if (noReplayList == null || noReplayList.isEmpty()) {
            userAdapter.clearReplayUserData();
        } else {
            userAdapter.setReplayUserList(noReplayList);
        }
    }

    public void setReplayList(List<HomeworkReplayEntity> replayList) {
        replayAdapter.setReplayList(replayList);
    }

    public void addReplayList(List<HomeworkReplayEntity> replayList) {
        replayAdapter.addReplayList(replayList);
    }

    /**
     * Both indicators are stopped in one call, so the same method serves the end of a refresh and
     * of a load-more; isMore goes to the load-more indicator.
     */
    public void setLoadFinish(boolean isMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Brings the list's page counter back to 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Removes the teacher's reply with that comment id from the feedback item at position in
     * replayAdapter.
     */
    public void deleteTeacherReply(String commentId, int position) {
        replayAdapter.deleteTeacherReplay(commentId, position);
    }

    /**
     * "回复" opens the input for a reply to that feedback; tapping one's own reply offers to delete it.
     */
    @Override
    public void onHandleReply(boolean isDelete, final int position, HomeworkReplayEntity entity, final String id) {
        if (isDelete) {
            // id and position are final, so the dialog's callback deletes the item that was tapped
            // when the dialog opened.
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    persenter.deleteHomeworkReplay(id, position);
                }
            }).show();
        } else {
            // The target is stored in the presenter because the reply text comes later through
            // onSendText, and addHomeworkReply is given only that text.
            persenter.setHandleId(id);
            persenter.setHandlePosition(position);
            inputView.setInputHintText("回复" + entity.getPersonName());
            // The cover is shown together with the input, so a tap anywhere else closes the input.
            layoutCover.setVisibility(View.VISIBLE);
            inputView.showCommentInputView();
        }
    }

    @Override
    public void onSendText(String text) {
        // The input is closed before the request is made, so it is gone whether or not the reply
        // succeeds.
        closeInputView();
        persenter.addHomeworkReply(text);
    }

    private void closeInputView() {
        layoutCover.setVisibility(View.GONE);
        inputView.closeCommentInputView();
    }

    @Override
    protected void back() {
        // Back works in steps: leave when the input is hidden, otherwise hide the keyboard if it
        // is up, otherwise close the input.
        if (inputView.getVisibility() == View.GONE) {
            finish();
        } else if (inputView.isSoftKeyboardPop()) {
            SoftKeyboardUtil.closeSoftKeyboard(this);
        } else {
            closeInputView();
        }
    }

    @Override
    public void onBackPressed() {
        // Sending the system back key through back() gives it the same steps instead of finishing
        // the screen at once.
        back();
    }
}
