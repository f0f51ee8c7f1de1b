/*
 * Shows the members of one chat group. handleIntent reads the group id, type and name from the
 * launching intent and sets the title. getChatGroupMemberList then requests the members with those
 * fields, so it must be called after handleIntent. The view's refresh ends in both onSuccess and
 * onFail.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.model.ChatGroupMemberEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ChatGroupMemberListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChatGroupMemberListPresenter extends BasePresenter<ChatGroupMemberListActivity> implements ResponseCallback {

    private long groupId;
    private int groupType;
    private String groupName;

    private final int REQUEST_DATA = 1;

    public void handleIntent(Intent intent) {
        // -1 is used when an extra is missing, and that value is sent to the request unchanged.
        groupId = intent.getLongExtra("group_id", -1);
        groupType = intent.getIntExtra("group_type", -1);
        groupName = intent.getStringExtra("group_name");

        getV().setTitle(groupName);
    }

    public void getChatGroupMemberList() {
        HttpApi.getChatGroupMemberList(this, REQUEST_DATA, groupId, groupType, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The refresh stops before SUCCESS is checked, so an unsuccessful reply leaves the current
        // member list as it was.
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
            ChatGroupMemberEntity.ResponseEntity responseEntity = (ChatGroupMemberEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setChatGroupMemberList(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
