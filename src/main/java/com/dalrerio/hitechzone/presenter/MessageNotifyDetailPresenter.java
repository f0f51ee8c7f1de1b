/*
 * Fills a message or homework detail screen, either from extras in the launching intent or from a
 * server lookup by message id. Both paths set the title, attachments and web page, then report the
 * item as read. When the server confirms the read, an EventBus `UserEvent` carries the type and
 * id. `getIntentData` reads a type code and a parcelable entity. `getloadClassNewsInfoAction`
 * saves the ids first and the detail reply then rebuilds both entities from the server data.
 * `messageType`, `homeworkEntity` and `messageEntity` are shared by both paths, the read event and
 * `startHomeworkReplay`.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.util.Log;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.MessageNotifyDetailEntity;
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.activity.HomeworkParentReplayActivity;
import com.dalrerio.hitechzone.view.activity.HomeworkReplayActivity;
import com.dalrerio.hitechzone.view.activity.MessageNotifyDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifyDetailPresenter extends BasePresenter<MessageNotifyDetailActivity> implements ResponseCallback {

    private String title;
    private int messageType;
    private HomeworkEntity homeworkEntity;
    private MessageNotifyEntity messageEntity;
    private final int REQUEST_ADD_LOOK_COUNT=0x01;
    private final int REQUEST_MESS_CONTENT=0x02;
    /**
     * Set only by getloadClassNewsInfoAction and read when its detail reply arrives, so that reply
     * relies on them being set first.
     */
    private String messid, menuid,messname;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return messageType;
    }

    public HomeworkEntity getHomeworkEntity() {
        return homeworkEntity;
    }

    public MessageNotifyEntity getMessageEntity() {
        return messageEntity;
    }

    /**
     * The homework id wins when both entities exist; 0 comes back when neither is set.
     */
    public long getId() {
        if (homeworkEntity != null) {
            return homeworkEntity.getID();
        } else if (messageEntity != null) {
            return messageEntity.getID();
        }
        return 0;
    }

    public void getloadClassNewsInfoAction( String messid, String messname, String menuid) {
        this.messname = messname;
        this.messid = messid;
        this.menuid = menuid;
        // The ids are stored before the request because the reply parses messid and branches on
        // menuid and messname.
        HttpApi.getloadClassNewsInfoAction(this, REQUEST_MESS_CONTENT, messid, this);
    }


    public void getIntentData(Intent intent) {
        // A missing extra gives -1, which takes the non-homework branch and keeps the default
        // title.
        messageType = intent.getIntExtra("message_type", -1);
        KLog.i("messageType:"+messageType);

        title = "资讯详情";
        // If the parcelable extra is missing, id stays -1 and url stays null, and both are still
        // passed to the web view and the look count.
        long id = -1;
        String url = null;
        // Type 3 reads a homework entity and adds the right menu button; every other type reads a
        // message entity.
        if (messageType == 3) {
            title = "家庭作业";
            getV().setTitleRightMenuText("反馈");
            homeworkEntity = intent.getParcelableExtra("homework_info");
            if (homeworkEntity != null) {
                id = homeworkEntity.getID();
                url = homeworkEntity.getURL();
                List<HomeworkEntity.AttachFileEntity> attachFile = homeworkEntity.getATTACHS();
                getV().setAttachFileList(attachFile);
            }
        } else {
            messageEntity = intent.getParcelableExtra("message_info");
            if (messageEntity != null) {
                id = messageEntity.getID();
                url = messageEntity.getURL();

                // Types other than 1, 4, 6 and 1024 keep the default title set above.
                if (messageType == 1) {
                    title = "通知公告";
                }else if(messageType==4) {
                    title = "校内通知";
                }else if(messageType == 6) {
                    title="个人通知";
                }else if (messageType == 1024) {
                    title = "通知下发";
                }

                // Type 6 never passes attachments to the view.
                if (messageType != 6) {
                    List<HomeworkEntity.AttachFileEntity> attachFile = messageEntity.getATTACHS();
                    getV().setAttachFileList(attachFile);
                }

            }
        }
        getV().setTitleText(title);
        getV().loadWebViewFragment(url);
        // Type 1024 is reported to the look count as type 4; every other type is passed as is, so
        // 1024 becomes 4 while 1 stays 1.
        addMessageLookCount(id,messageType!= 1024?messageType: 4);
    }

    /**
     * 添加用户阅读
     */
    public void addMessageLookCount(long id,int type) {
        // The reply for request code 1 goes to the branch of onSuccess that posts the read event.
        HttpApi.addMessageInfoLookCount(this, REQUEST_ADD_LOOK_COUNT, id, AppUserCacheInfo.getUserInfo(),type, this);
    }

    /**
     * 启动反馈
     */
    public void startHomeworkReplay() {

        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        int type = userInfoEntity.getLOGINTYPE();
        KLog.i("type:"+type);
        // Login type 2 opens HomeworkReplayActivity and any other type opens the parent variant;
        // both read homeworkEntity, so it must be set first.
        if(type==2) {
            HomeworkReplayActivity.startHomeworkReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        }else{
            KLog.i("进入家长端作业反馈");
            HomeworkParentReplayActivity.startHomeworkParentReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_ADD_LOOK_COUNT) {
            Gson gson = new Gson();
            // This reply is a raw JSON string, so it is parsed here only to read the SUCCESS flag.
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);

            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();

            if(isSuccess) {
                //发布消息已阅读事件
                KLog.i("发布已阅读事件...");
                // The event payload joins the type and the id with "@"; type 3 with homework id 57
                // gives "3@57". Other types take the id from messageEntity.
                EventBus.getDefault().post(new UserEvent("event_user_view",
                        messageType+"@"+(messageType==3?homeworkEntity.getID():messageEntity.getID())));

            }
        }else if(requestCode==REQUEST_MESS_CONTENT) {
            Log.d("", "onSuccess: "+response.toString());

            MessageNotifyDetailEntity bean = (MessageNotifyDetailEntity) response;
            if (bean.isSUCCESS()) {
                MessageNotifyDetailEntity.DATABean data = bean.getDATA();

                // Each detail reply replaces both entities with fresh ones, dropping anything set
                // from the intent.
                messageEntity = new MessageNotifyEntity();
                homeworkEntity = new HomeworkEntity();


                //设置一下附件内容
                List<MessageNotifyDetailEntity.DATABean.ATTACHSBean> attachList = data.getATTACHS();
                // Each attachment is copied into a new AttachFileEntity, and one list is shared by
                // both entities; with no attachments the entities keep their defaults.
                List<HomeworkEntity.AttachFileEntity> list = new ArrayList<>();

                if (!UIUtils.isListEmpty(attachList)) {
                    for (int i = 0; i < attachList.size(); i++) {
                        String docId = attachList.get(i).getDOCID();
                        String host = attachList.get(i).getHOST();
                        String name = attachList.get(i).getNAME();
                        String shareURL = attachList.get(i).getSHAREURL();
                        String token = attachList.get(i).getTOKEN();
                        // The cast cuts a long id down to int.
                        int ID = (int) attachList.get(i).getID();
                        int status = attachList.get(i).getSTATUS();

                        HomeworkEntity.AttachFileEntity attachFile = new HomeworkEntity.AttachFileEntity();
                        attachFile.setHOST(host);
                        attachFile.setDOCID(docId);
                        attachFile.setID(ID);
                        attachFile.setNAME(name);
                        attachFile.setSHAREURL(shareURL);
                        attachFile.setSTATUS(status);
                        attachFile.setTOKEN(token);
                        list.add(attachFile);
                    }

                    messageEntity.setATTACHS(list);
                    homeworkEntity.setATTACHS(list);
                }

                // This menu id forces homework type 3 and the homework titles, whatever messname
                // was passed in.
                if ("10020402".equals(menuid)) {    //家庭作业详情
                    messageType = 3;
                    getV().setTitleRightMenuText("反馈");
                    title = "家庭作业";
                    messname = "家庭作业详情";
                    homeworkEntity.setORGID(data.getORGID());
                    getV().setAttachFileList(homeworkEntity.getATTACHS());
                    // messid must be numeric, or Long.parseLong throws. The id goes on
                    // homeworkEntity in both branches, the entity that getId checks first, and
                    // on messageEntity too outside homework, which the read event reads.
                    homeworkEntity.setID(Long.parseLong(messid));
                } else {
                    homeworkEntity.setID(Long.parseLong(messid));    //设置动态id
                    messageEntity.setID(Long.parseLong(messid));
                    // Otherwise the type comes from messname; a name that matches none of the four
                    // keeps the earlier messageType.
                    if ("通知公告".equals(messname)) {
                        messageType = 0x01;
                    } else if ("校内通知".equals(messname)) {
                        messageType = 4;
                    } else if ("个人通知".equals(messname)) {
                        messageType = 6;
                    } else if ("通知下发".equals(messname)) {
                        messageType = 1024;
                    }

                    if (messageType != 6) {
                        List<HomeworkEntity.AttachFileEntity> attachFile = messageEntity.getATTACHS();
                        getV().setAttachFileList(attachFile);
                    }
                }
                // The title shown comes from messname; the title field changes only in the
                // homework branch.
                getV().setTitleText(messname);
                getV().loadWebViewFragment(data.getURL());
                // The same 1024-to-4 mapping as the intent path applies to the look count.
                addMessageLookCount(Long.parseLong(messid),messageType!= 1024?messageType: 4);

            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

    }
}
