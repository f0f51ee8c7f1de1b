/*
 * Teacher-side message board: a class selector above a list of students' messages, refreshed by
 * pull-down or automatically, with no load-more paging. Refresh calls go to
 * MessageBoardTeacherPresenter, which fills the two sections through setClassData,
 * setStudentMessageList and setRefreshComplete. Choosing a class saves it in the presenter, clears
 * the list and refreshes. Tapping a student opens MessageBoardActivity for that student under the
 * selected class. A UserEvent carrying the clear-student-message action also triggers a refresh.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.StudentMessageEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.MessageBoardTeacherPresenter;
import com.dalrerio.hitechzone.view.adapter.MessageBoardAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageBoardTeacherActivity extends BaseActivity<MessageBoardTeacherPresenter> implements
        MessageBoardAdapter.OnSelectedClassListener, MessageBoardAdapter.OnClickStudentItemListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageBoardAdapter classAdapter;
    private MessageBoardAdapter messageAdapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("电子留言板");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MessageBoardTeacherPresenter newPresenter() {
        return new MessageBoardTeacherPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_board_teacher;
    }

    @Override
    public boolean isBindEventBus() {
        // True here, matching the @Subscribe handler at the end of the class.
        return true;
    }

    private void initRefreshRecyclerView() {
        // Paging is switched off, which is why onLoadMore below is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        // Draws a 0.5dp divider in colorLine between items.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Holders of view type 2 get their own pool, capped at 5.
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

            }
        });

        //设置班级
        classAdapter = new MessageBoardAdapter(3, 0);
        classAdapter.setOnSelectedClassListener(this);
        // Added first, so the class selector is placed above the messages.
        delegateAdapter.addAdapter(classAdapter);

        //设置留言内容
        messageAdapter = new MessageBoardAdapter(4, 0);
        messageAdapter.setOnClickStudentItemListener(this);
        delegateAdapter.addAdapter(messageAdapter);
    }


    /**
     * 设置数据
     *
     * @param lists
     */
    public void setClassData(List<ClassEntity> lists) {
        // The presenter's selected index keeps the highlighted class in step with the stored
        // selection.
        classAdapter.setClassData(lists, persenter.getSelectedClassIndex());
    }

    /**
     * 设置学生信息
     *
     * @param lists
     */
    public void setStudentMessageList(List<StudentMessageEntity> lists) {
        // The list goes straight to the adapter, with no check for null or empty input.
        messageAdapter.setStudentMessageList(lists);
    }

    /**
     * 加载完成
     */
    public void setRefreshComplete() {
        // Only stops the refresh indicator; this screen has no load-more state to set.
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 选择班级
     *
     * @param index
     * @param classEntity
     */
    @Override
    public void onSelectedClass(int index, ClassEntity classEntity) {
        KLog.i("index:" + index);
        // Index and class are stored before autoRefresh, so the refresh it starts uses the newly
        // chosen class. The old list is cleared before that.
        persenter.setSelectedClassIndex(index);
        persenter.setSelectedClass(classEntity);
        classAdapter.setSelectedClassIndex(index);
        messageAdapter.clearMessageBoardMessage();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * 点击列表
     *
     * @param index
     * @param studentMessageEntity
     */
    @Override
    public void onClickStudentItem(int index, StudentMessageEntity studentMessageEntity) {
        ClassEntity classEntity = persenter.getSelectedClass();
        // With no class selected, the tap does nothing.
        if (classEntity != null) {
            // Builds a ChildEntity from the selected class (name and id) and the tapped student
            // (id and name). MessageBoardActivity receives it under the "child_info" extra.
            ChildEntity childEntity = new ChildEntity();
            childEntity.setCLSNAME(classEntity.getGNAME());
            childEntity.setORGID(classEntity.getGID());
            childEntity.setEMPID(studentMessageEntity.getUserId());
            childEntity.setEMPNAME(studentMessageEntity.getUserName());
            Intent intent = new Intent(this, MessageBoardActivity.class);
            intent.putExtra("child_info", childEntity);
            ActivityUtils.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedStudentMessageEvent(UserEvent event) {
        // Every other UserEvent action is ignored. The handler runs on the main thread, so it can
        // touch the view directly.
        if ("event_clear_student_message".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
