/*
 * Backs the screen where the user picks linked classes, groups or people for a post. The view's
 * intent decides which list request is sent, and each reply comes back through onSuccess or onFail
 * tagged with REQUEST_GET_LINK_USER. The view reports each check and uncheck, and selectedUserList
 * keeps the picks across list reloads so that fresh results can be re-marked as selected. Saving
 * posts the whole selection on the EventBus and closes the screen.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.PublishSelectLinkUserActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 发布选择关联人Presenter
 */
public class PublishSelectLinkUserPresenter extends BasePresenter<PublishSelectLinkUserActivity> implements ResponseCallback {

    /**
     * The only request code this presenter sends, so both callbacks filter on it.
     */
    private final int REQUEST_GET_LINK_USER = 1;//请求关联人列表标识

    private int PUBLISH_TYPE;   //发布类型

    private String USER_GROUP_TYPE; //群组类型  TEACHER_GROUP老师群组,CLASS_GROUP班级群组
    private long groupId;   //群组Id

    /**
     * Lives as long as the presenter, so picks survive searches and refreshes. Entries are matched
     * with equals in remove and contains.
     */
    private List<LinkUserEntity> selectedUserList = new ArrayList<>();  //已选择的列表对象

    /**
     * 将选择了的联系人添加进列表中
     * @param linkUserEntity 联系人对象
     */
    public void addSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.add(linkUserEntity);
    }

    /**
     * 将取消了的联系人从列表中移除
     * @param linkUserEntity 联系人对象
     */
    public void removeSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.remove(linkUserEntity);
    }

    /**
     * 获取关联人列表数据
     */
    public void getLinkUserList() {

        // The intent is read again on every call, so a refresh or search resends the same kind of
        // request with the current search text.
        Intent intent = getV().getIntent();
        PUBLISH_TYPE = intent.getIntExtra("publish_type", 0);

        // Publish type 6 lists the members of one group. If the group type is neither CLASS_GROUP
        // nor TEACHER_GROUP, no request is sent and the refresh indicator is never stopped.
        if (PUBLISH_TYPE == 6) {    //按群组获取群成员
            USER_GROUP_TYPE = intent.getStringExtra("user_group_type");
            groupId = intent.getLongExtra("user_group_id", 0);

            if (USER_GROUP_TYPE.equals("CLASS_GROUP")) {   //班级群组
                HttpApi.getParentGroupUserList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), String.valueOf(groupId), getV().getSearchKeyText(), this);
            } else if (USER_GROUP_TYPE.equals("TEACHER_GROUP")) {  //老师群组
                HttpApi.getTeacherGroupUserList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), String.valueOf(groupId), getV().getSearchKeyText(), this);
            }

        } else if (PUBLISH_TYPE == 1 || PUBLISH_TYPE == 3 || PUBLISH_TYPE == 4) {
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            // Type 4 loads the teacher's groups, while types 1 and 3 load the teacher's classes,
            // both by user ID and unit ID. Any publish type not handled here sends nothing.
            if (PUBLISH_TYPE == 4) {
                HttpApi.getTeacherGroupList(this, REQUEST_GET_LINK_USER, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);    //获取老师群组列表
            } else {
                HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);  //获取老师班级列表
            }
        } else if (PUBLISH_TYPE == 12) {    //获取用户群组列表
            HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), true, this);
        }


    }

    /**
     * 设置已选中的列表标识
     * @param linkUserList  群组或班级列表对象
     */
    public void setSelectedUserListMark(List<LinkUserEntity> linkUserList) {

        // A null or empty server list is left as it is. Items are only ever set to selected here
        // and never cleared.
        if (linkUserList != null && !linkUserList.isEmpty()) {
            if (!selectedUserList.isEmpty()) {   //如果所选班级列表不为为空，遍历服务器获取到的班级列表对象，如果存在相同对象，则标记其选中状态
                for (LinkUserEntity linkUserEntity : linkUserList) {
                    if (selectedUserList.contains(linkUserEntity)) {
                        linkUserEntity.setSelected(true);
                    }
                }
            }
        }

    }

    /**
     * 添加所有元素到所选联系人列表
     * @param userList  所选联系人列表
     */
    public void addAllSelectedUserList(List<LinkUserEntity> userList) {
        // Replaces the selection instead of merging, so a select-all cannot add duplicates to the
        // saved list.
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
        selectedUserList.addAll(userList);
    }

    /**
     * 移除所有已选择的联系人列表
     */
    public void removeAllSelectedUserList() {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
    }

    /**
     * 保存选择的关联人列表
     */
    public void saveSelectedLinkUserList() {
        // An empty selection blocks the save with a toast and keeps the screen open.
        if (selectedUserList.isEmpty()) {
            ToastUtils.showShort("请选择关联的班级或人员");
            return;
        }

        // Subscribers receive the presenter's own list object, not a copy taken here.
        EventBus.getDefault().post(new UserEvent("event_select_link_user", selectedUserList));
        getV().finish();
    }

    @Override
    public <T> void onSuccess(int requestCode, T ResponseBody) {
        if (requestCode == REQUEST_GET_LINK_USER) {
            // The refresh indicator is stopped before the success flag is checked, so it ends even
            // when the server reports failure.
            getV().setRefreshFinish();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) ResponseBody;
            if (responseEntity.isSUCCESS()) {
                // The list must be marked before it is handed to the view so that earlier picks
                // show as checked.
                setSelectedUserListMark(responseEntity.getLIST());  //将联系人列表中已选标识的设置为选中状态
                getV().setLinkUserList(responseEntity.getLIST());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The error toast is shown for any request code. Only the list request also stops the
        // refresh.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_GET_LINK_USER) {
            getV().setRefreshFinish();
        }
    }

}
