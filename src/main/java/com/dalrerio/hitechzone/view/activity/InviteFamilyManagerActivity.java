/*
 * Shows the user's invited family and friends in a pull-to-refresh list, with deletion and a way
 * into the invite screen. initViewData sets up the title bar and list and then starts a refresh,
 * whose listener asks the presenter for the list. Public methods showContent, setRefreshFinish and
 * deleteInviteUser switch the screen between an empty state (extra view, hidden right menu, invite
 * title) and a content state (white line, visible menu, manager title). Deletion asks for
 * confirmation, then passes the position and invite id to the presenter. A UserEvent with action
 * "event_invite_family" reloads the list.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.InviteFamilyEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.InviteFamilyManagerPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.InviteFamilyFriendAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请亲友团管理 descriptions：
 *
 */

public class InviteFamilyManagerActivity extends BaseActivity<InviteFamilyManagerPresenter>
        implements View.OnClickListener, InviteFamilyFriendAdapter.OnClickDeleteItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.view_line)
    View lineView;

    private InviteFamilyFriendAdapter adapter;
    private LoadingDialog loadingDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family_manager;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("邀请亲友团");
        initTitleBarRightMenu();
        initRefreshRecyclerView();
        // This runs after the list and its refresh listener are set up, so the refresh has a
        // listener to call.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public InviteFamilyManagerPresenter newPresenter() {
        return new InviteFamilyManagerPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true opts this screen into EventBus delivery, which onReceiveInviteFamilyEvent
        // needs.
        return true;
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used; onLoadMore below is left empty to match.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        adapter = new InviteFamilyFriendAdapter();
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);

        // This view holds the invite button and is what the list shows when it has no entries.
        View showExtraView = View.inflate(this, R.layout.layout_invite_family_friend, null);
        refreshRecyclerView.addExtraView(showExtraView);
        RxClickUtil.handleViewClick(showExtraView.findViewById(R.id.btn_invite), this);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUserInviteList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initTitleBarRightMenu() {
        ImageView menuImageView = titleBar.getRightImageView();
        menuImageView.setImageResource(R.mipmap.ic_add_invite_family);
        menuImageView.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20),
                SizeUtils.dp2px(20)));
        titleBar.setOnClickRightListener(this);
        // The right menu stays hidden until showContent reveals it for a non-empty list.
        titleBar.getTitleBarRightMenu().setVisibility(View.GONE);
    }

    /**
     * Removes one row; when the last row goes, this restores the empty-state look that showContent
     * had replaced.
     */
    public void deleteInviteUser(int position) {
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.showExtraView();
            lineView.setBackgroundResource(R.color.colorLine);
            titleBar.getTitleBarRightMenu().setVisibility(View.GONE);
            titleBar.setTitleText("邀请亲友团");
        }
    }

    /**
     * 显示正在加载对话框
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * 关闭对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void setRefreshFinish(){
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Switches to the content state and replaces the adapter's data with the given list.
     */
    public void showContent(List<InviteFamilyEntity> inviteFamilyEntityList) {
        refreshRecyclerView.setShowLoadContent();
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        lineView.setBackgroundResource(R.color.white);
        titleBar.getTitleBarRightMenu().setVisibility(View.VISIBLE);
        titleBar.setTitleText("亲友团管理");
        adapter.setDataList(inviteFamilyEntityList);
    }

    @Override
    public void onClick(View view) {
        // The empty-state button and the title bar's right menu both open the same invite screen.
        switch (view.getId()) {
            case R.id.btn_invite:
                ActivityUtils.startActivity(InviteFamilyFriendActivity.class);
                break;
            case R.id.layout_right_menu:
                ActivityUtils.startActivity(InviteFamilyFriendActivity.class);
                break;
        }
    }

    @Override
    public void onDeleteItem(final int position, final InviteFamilyEntity info) {
        DialogHelper.getConfirmDialog(this, "是否删除该邀请的亲友成员?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position and the entry's invite id are captured when the dialog is built
                        // and sent only if the user confirms; the cancel button does nothing.
                        persenter.deleteInviteFamily(position, info.getInviteid());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInviteFamilyEvent(UserEvent event) {
        // The constant is compared first, so a null action simply does not match.
        if ("event_invite_family".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
