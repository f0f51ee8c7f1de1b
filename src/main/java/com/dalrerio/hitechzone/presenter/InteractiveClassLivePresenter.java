/*
 * Joins a live class's chat room and starts playback once the join succeeds. loginIM asks the
 * server for a signature. The reply logs the user into the TIM SDK with that signature. A
 * successful login joins the group. Only after the join does the presenter fetch the group
 * conversation, announce entry, start the player, report a view and load the online count.
 * groupConversation stays null until that join succeeds, and sendMessage and quitGroup rely on it.
 * Chat messages are JSON text carrying one of the userAction codes below.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.InteractiveClassLiveActivity;
import com.dalrerio.im.TIMService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：名师互动课堂直播播放界面逻辑处理
 */
public class InteractiveClassLivePresenter extends BasePresenter<InteractiveClassLiveActivity> implements ResponseCallback,
        TIMValueCallBack<TIMMessage> {
    /**
     * userAction values put into each chat message's JSON: plain text, entering and leaving the
     * live room.
     */
    public static final int IMCMD_PAILN_TEXT = 1;
    public static final int IMCMD_ENTER_LIVE = 2;
    public static final int IMCMD_EXIT_LIVE = 3;
    private final int REQUEST_LIVE_CHAT_IDENTIFIER = 1;
    private final int REQUEST_UPDATE_VIEW_COUNT = 2;
    private final int REQUEST_LIVE_COUNT = 3;
    /**
     * Keeps -1 unless the intent supplies a user id.
     */
    private long liveUserId = -1;
    private String liveUserName;
    private String liveUserAvatar;
    /**
     * handleIntent overwrites these defaults with the intent extras; a missing extra gives null.
     */
    private String chatRoomId = "@TGS#3WBBEAYEA";
    private String playUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
    private String vidType,liveId;
    private TIMConversation groupConversation;
    /**
     * Starts at 1 and is replaced by the server's count; the view can also set it.
     */
    private int liveCount = 1;

    public TIMConversation getGroupConversation() {
        return groupConversation;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public void handleIntent(Intent data) {
        chatRoomId = data.getStringExtra("chat_room_id");
        liveUserId = data.getLongExtra("live_user_id", -1);
        liveUserName = data.getStringExtra("live_user_name");
        liveUserAvatar = data.getStringExtra("live_user_avatar");
        playUrl = data.getStringExtra("play_url");
        // Read from the "vod_type" extra and sent with view-count updates.
        vidType = data.getStringExtra("vod_type");
        liveId = data.getStringExtra("live_id");
        getV().setLiveUserName(liveUserName);
        getV().setLiveUserAvatar(liveUserAvatar);
    }

    public void loginIM(){
        getJoinLiveChatRoomIdentifier();
    }

    /**
     * Asks the server for the TIM login signature; the reply is handled in onSuccess under code 1.
     */
    private void getJoinLiveChatRoomIdentifier() {
        HttpApi.getJoinLiveChatRoomIdentifier(this, REQUEST_LIVE_CHAT_IDENTIFIER,
                AppUserCacheInfo.getUserId(), this);
    }

    /**
     * Reports one view of this live session, using the live id and type taken from the intent.
     */
    private void updateVideoLookCount(){
        HttpApi.updateVideoLookCount(this,REQUEST_UPDATE_VIEW_COUNT,liveId,vidType,this);
    }

    private void getLiveViewCount(){
        HttpApi.getLiveViewCount(this,REQUEST_LIVE_COUNT,liveId,this);
    }

    /**
     * Builds a JSON body with the action, the cached user's id, name and avatar, and the text.
     * Sends it as one text element to the group conversation. If a put throws, the exception is
     * printed and whatever fields were already added are still sent.
     */
    public void sendMessage(int userAction, String message) {
        JSONObject jsonObject = new JSONObject();
        UserInfoEntity userInfos = AppUserCacheInfo.getUserInfo();
        try {
            jsonObject.put("userAction", userAction);
            jsonObject.put("userId", userInfos.getID());
            jsonObject.put("nickName", userInfos.getNAME());
            jsonObject.put("headPic", userInfos.getIMGPATH());
            jsonObject.put("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        KLog.json(json);
        //判断消息是否为空
        if (TextUtils.isEmpty(json)){
            KLog.e("发送的消息错误");
            return;
        }
        //创建消息
        TIMMessage msg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(json);
        //将elem添加到消息
        if(msg.addElement(elem) != 0) {
            KLog.e("创建消息错误");
            return;
        }
        // groupConversation must be non-null here; delivery results go to this presenter's
        // onSuccess/onError, which do nothing.
        groupConversation.sendMessage(msg, this);
    }

    /**
     * 加入聊天室
     * @param roomId 聊天室ID
     */
    private void joinChatGroupRoom(String roomId) {
        KLog.i("roomId:" + roomId);
        // Applies to join the group with "ChatRoom" as the request text; a failure is only logged,
        // so playback never starts.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "ChatRoom", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                KLog.i("加入直播间失败，错误码为" + code + "，错误信息：" + desc);
            }

            @Override
            public void onSuccess() {
                KLog.i("加入聊天室成功");
                //获取群会话
                groupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatRoomId);
                if(groupConversation != null) {
                    // Entry is announced with an empty message before playback and the count
                    // requests begin.
                    sendMessage(IMCMD_ENTER_LIVE,"");
                    getV().startPlayLive(playUrl);
                    updateVideoLookCount();
                    getLiveViewCount();
                }
            }
        });
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if(requestCode == REQUEST_LIVE_CHAT_IDENTIFIER){
            // The reply is a JSON string whose SIGN field serves as the signature for logging in
            // with the user id as a string.
            JsonObject data = new Gson().fromJson((String) result, JsonObject.class);
            if(data.get("SUCCESS").getAsBoolean()){
                String userIdentifier = data.get("SIGN").getAsString();
                TIMService.loginTIM(String.valueOf(AppUserCacheInfo.getUserId()),
                        userIdentifier, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                KLog.i("error_code:" + code + " error:" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                KLog.i("登录成功");
                                // The chat room is joined only after the TIM login succeeds, since
                                // joining needs a logged-in session.
                                joinChatGroupRoom(chatRoomId);
                            }
                        });
            }
        }else if(requestCode == REQUEST_LIVE_COUNT){
            JsonObject data = new Gson().fromJson((String) result, JsonObject.class);
            if(data.get("SUCCESS").getAsBoolean()){
                // DATA holds the online count, shown with the "在线人数：" label.
                liveCount = data.get("DATA").getAsInt();
                getV().setLiveViewCount("在线人数：" + liveCount);
            }
        }

    }

    /**
     * HTTP failures, including a failed signature request, are ignored, so the room is never
     * joined.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable result) {
    }

    /**
     * Results of sendMessage land here and in the next callback; both are ignored.
     */
    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
    }

    public void quitGroup() {
        // Only runs if the room was joined; the exit notice is sent before leaving so the group
        // still receives it.
        if(groupConversation != null){
            sendMessage(IMCMD_EXIT_LIVE,"");
            TIMGroupManager.getInstance().quitGroup(chatRoomId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }
}
