/*
 * Shows one homework passed in the launching intent, records a view of it on the server, and
 * routes the reply action to one of two reply screens. getHomeWorkInfo must run first, because it
 * fills the homeworkEntity field that startHomeworkReplay, getHomeworkEntity and the success
 * callback read.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.HomeWorkDetailActivity;
import com.dalrerio.hitechzone.view.activity.HomeworkParentReplayActivity;
import com.dalrerio.hitechzone.view.activity.HomeworkReplayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkDetailPresenter extends BasePresenter<HomeWorkDetailActivity> implements ResponseCallback {

    private HomeworkEntity homeworkEntity;

    public void getHomeWorkInfo(Intent intent) {
        homeworkEntity = intent.getParcelableExtra("homework_info");
        getV().setHomeWorkInfo(homeworkEntity);
        // The 3 sent here matches the "3@" prefix of the event posted on success.
        addMessageLookCount(homeworkEntity.getID(),3);
    }

    public void addMessageLookCount(long mid,int type) {
        HttpApi.addMessageInfoLookCount(this,1,mid, AppUserCacheInfo.getUserInfo(),type,this);
    }

    public HomeworkEntity getHomeworkEntity() {
        return homeworkEntity;
    }

    public void startHomeworkReplay() {
        int type =  AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        KLog.i("type:"+type);
        // A LOGINTYPE of 2 opens HomeworkReplayActivity, and every other value opens the parent
        // reply screen. Both receive the homework's ORGID and ID.
        if(type == 2) {
            HomeworkReplayActivity.startHomeworkReplayActivity(getV(),homeworkEntity.getORGID(),homeworkEntity.getID());
        }else{
            KLog.i("进入家长端作业反馈");
            HomeworkParentReplayActivity.startHomeworkParentReplayActivity(getV(),homeworkEntity.getORGID(),homeworkEntity.getID());
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T baseEntity) {
        if(requestCode == 1){
            JsonObject object = new Gson().fromJson((String)baseEntity,JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                KLog.i("发布已阅读事件...");
                // Posts the read on the default EventBus. The payload joins the prefix and the ID,
                // so ID 57 gives "3@57".
                EventBus.getDefault().post(new UserEvent("event_user_view","3@"+homeworkEntity.getID()));
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {

    }
}
