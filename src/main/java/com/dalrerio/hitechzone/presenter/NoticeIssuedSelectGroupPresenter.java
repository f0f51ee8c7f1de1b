/*
 * Loads the selectable groups for the user's unit and returns the user's choice to the screen that
 * opened this one. The choice is not sent to the server: each chosen group is converted to a
 * LinkUserEntity, and the list goes out in a select-link-user event on the default EventBus before
 * the activity closes.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.NoticeIssuedGroupEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.NoticeIssuedSelectGroupActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeIssuedSelectGroupPresenter extends BasePresenter<NoticeIssuedSelectGroupActivity> implements ResponseCallback {

    public void getNoticeIssuedGroupList() {
        // The unit ID is sent as a string built from the cached user info.
        HttpApi.getNoticeIssuedGroupList(this, 0x0001, String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()), this);
    }

    public void saveSelectedNoticeIssuedGroupList(List<NoticeIssuedGroupEntity> groupEntityList) {
        // An empty selection is refused with a toast, and the screen stays open.
        if (groupEntityList.isEmpty()) {
            ToastUtils.showShort("请选择关联的班级或人员");
            return;
        }
        List<LinkUserEntity> linkUserEntityList = new ArrayList<>(groupEntityList.size());
        for (NoticeIssuedGroupEntity groupEntity : groupEntityList) {
            LinkUserEntity linkUserEntity = new LinkUserEntity();
            // The group's string id is parsed into the numeric ID, so an id that is not a number
            // throws NumberFormatException before any event is posted.
            linkUserEntity.setID(Long.parseLong(groupEntity.getId()));
            linkUserEntity.setNAME(groupEntity.getGroupName());
            linkUserEntity.setLOGINNAME(groupEntity.getName());
            linkUserEntityList.add(linkUserEntity);
        }
        // The event carries the list itself, and the activity finishes only after the event is
        // posted.
        EventBus.getDefault().post(new UserEvent("event_select_link_user", linkUserEntityList));
        getV().finish();
    }

    @Override
    public <T> void onSuccess(int requestMode, T result) {
        if (requestMode == 0x0001) {
            // Refreshing stops before the reply is checked, so the spinner ends whether the server
            // accepted the request or not.
            getV().setRefreshFinish();
            NoticeIssuedGroupEntity.ResponseEntity responseEntity = (NoticeIssuedGroupEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<NoticeIssuedGroupEntity> groupEntityList = responseEntity.getDATA();
                // The list from the reply is handed over as it is; it is not checked for null or
                // empty here.
                getV().setListData(groupEntityList);
            } else {
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestMode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestMode == 0x0001) {
            getV().setRefreshFinish();
        }
    }
}
