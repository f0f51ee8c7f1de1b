/*
 * Plays a live class video stream and runs the group chat shown over it. startInteractiveClassLive
 * packs the launch data into extras, and initViewData passes the intent to the presenter before
 * setting up views. On Wi-Fi, IM login starts at once; on mobile data it waits until the user
 * accepts a prompt. startPlayLive and the header setters are public entry points that fill the
 * player, name, avatar and viewer count. Chat messages arrive as EventBus events, are filtered to
 * the presenter's group conversation and parsed into LiveMessageEntity rows for messageAdapter,
 * while typed text is shown locally and handed to the presenter to send.
 */
package com.dalrerio.hitechzone.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.LiveMessageEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.presenter.InteractiveClassLivePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.view.adapter.LiveMessageAdapter;
import com.dalrerio.hitechzone.view.widget.InputLiveMessageView;
import com.dalrerio.hitechzone.view.widget.TCSwipeAnimationController;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractiveClassLiveActivity extends BaseActivity<InteractiveClassLivePresenter> implements View.OnClickListener, UserCommentInputView.OnSendTextListener {
    /**
     * Registered with BDCloudVideoView.setAK each time startPlayLive runs, before the player view
     * is created.
     */
    private String AK = "YOUR_BAIDU_CLOUD_AK";///百度云开发者key
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_close)
    ImageButton ivClose;
    @BindView(R.id.layout_live_player)
    protected FrameLayout layoutLivePlayer;
    @BindView(R.id.layout_live_player_content)
    protected RelativeLayout layoutLivePlayerContent;
    @BindView(R.id.iv_head_icon)
    protected ImageView ivHeaderIcon;
    @BindView(R.id.tv_live_pusher_name)
    protected TextView tvLivePusherName;
    @BindView(R.id.tv_live_looker_counts)
    protected TextView tvLiveerCounts;
    @BindView(R.id.rv_user_avatar)
    protected RecyclerView rvUserAvatar;

    @BindView(R.id.lv_live_msg)
    protected ListView lvLiveMsg;

    @BindView(R.id.layout_video_view)
    FrameLayout layoutVideoView;

    private BDCloudVideoView bdVideoView;
    private LiveMessageAdapter messageAdapter;
    @BindView(R.id.input_message)
    InputLiveMessageView inputMessage;
    @BindView(R.id.layout_content_cover)
    View layoutContentCover;
    @BindView(R.id.btn_message_input)
    ImageButton btInputMessage;
    /**
     * Animates layoutLivePlayerContent in response to touches on layoutLivePlayer; created in
     * initViewData after the touch listener that reads it is attached.
     */
    protected TCSwipeAnimationController swipeAnimationController;

    /**
     * Each argument becomes a string-keyed extra; liveUserId goes in as a long, so whoever reads
     * it must use a long getter with the same key.
     */
    public static void startInteractiveClassLive(Activity activity, String liveId, String chatId,
                                                 String vodType, long liveUserId, String liveUserName,
                                                 String liveUserAvatar, String playUrl) {
        KLog.i("chatId:"+chatId);
        Intent intent = new Intent(activity, InteractiveClassLiveActivity.class);
        intent.putExtra("live_id", liveId);
        intent.putExtra("chat_room_id", chatId);
        intent.putExtra("vod_type", vodType);
        intent.putExtra("live_user_id", liveUserId);
        intent.putExtra("live_user_name", liveUserName);
        intent.putExtra("live_user_avatar", liveUserAvatar);
        intent.putExtra("play_url", playUrl);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // Both flags make the window turn the screen on and keep it from sleeping for as long as
        // this activity is showing, so playback is not interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_interactive_class_live;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceStatu) {
        // Runs first so the presenter has the launch extras before any later step, such as IM
        // login from wifiTipDialog, needs them.
        persenter.handleIntent(intent);
        // On API 19 and above the placeholder statusBar view is resized to the real status bar
        // height so the content sits below it.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    StatusBarUtil.getStatusBarHeight(this));
            statusBar.setLayoutParams(layoutParams);
        }

        // The listener only dereferences swipeAnimationController when a touch arrives, which is
        // after the assignment just below has run.
        layoutLivePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipeAnimationController.processEvent(event);
            }
        });

        swipeAnimationController = new TCSwipeAnimationController(this);
        swipeAnimationController.setAnimationView(layoutLivePlayerContent);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserAvatar.setLayoutManager(layoutManager);
        messageAdapter = new LiveMessageAdapter(this, lvLiveMsg);
        lvLiveMsg.setAdapter(messageAdapter);
        initCommentInputView();
        wifiTipDialog();
    }

    @Override
    public InteractiveClassLivePresenter newPresenter() {
        return new InteractiveClassLivePresenter();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(ivClose, this);
        RxClickUtil.handleViewClick(btInputMessage, this);
    }

    private void initCommentInputView() {
        inputMessage.setOnSendTextListener(this);
        // A tap-down on the cover closes the input panel and consumes the event; any other action
        // returns false and passes through.
        layoutContentCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputMessage.closeInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void wifiTipDialog() {
        // IM login is gated on the network type: on Wi-Fi it runs directly, otherwise a
        // non-cancelable dialog forces a choice, where exit finishes the activity and continue
        // dismisses it and then logs in.
        if (!NetworkUtils.isWifiConnected()) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("流量使用提醒")
                    .setMessage("您现在使用的是运营商网络，继续观看可能会被运营商收取流量费用")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            persenter.loginIM();
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            persenter.loginIM();
        }
    }

    /**
     * Sets the AK, then builds a new player view each call, fills layoutVideoView with it centered
     * at match-parent size, and starts playback from playUrl; a second call adds a second player
     * and only the newest is kept in bdVideoView.
     */
    public void startPlayLive(String playUrl) {
        BDCloudVideoView.setAK(AK);
        layoutVideoView.setVisibility(View.VISIBLE);
        bdVideoView = new BDCloudVideoView(this);
        bdVideoView.setVideoScalingMode(1);
        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        playerParams.gravity = Gravity.CENTER;
        layoutVideoView.addView(bdVideoView, playerParams);
        bdVideoView.setVideoPath(playUrl);
        bdVideoView.start();
    }

    public void setLiveViewCount(String viewCount) {
        tvLiveerCounts.setText(viewCount);
    }

    public void setLiveUserName(String userName) {
        tvLivePusherName.setText(userName);
    }

    /**
     * Loads avatarUrl into the header icon through Glide, with R.mipmap.ic_user_head passed as the
     * fallback image.
     */
    public void setLiveUserAvatar(String avatarUrl) {
        GlideImageLoader.loadImage(
                Glide.with(this),
                avatarUrl,
                R.mipmap.ic_user_head,
                ivHeaderIcon);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bdVideoView != null) {
            // Both lifecycle hooks do nothing until startPlayLive has created the player.
            if (bdVideoView.isPlaying()) {
                bdVideoView.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bdVideoView != null) {
            // Playback resumes only if the player exists and is not already playing, pairing with
            // the pause in onPause.
            if (!bdVideoView.isPlaying()) {
                bdVideoView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The group is left before the player is stopped and released, and super.onDestroy runs
        // last so both still use a live activity.
        if (persenter != null) {
            persenter.quitGroup();
        }
        if (bdVideoView != null) {
            bdVideoView.stopPlayback();
            bdVideoView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_message_input:
                inputMessage.showInputView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendText(String msg) {
        // Sending requires the group conversation; until the presenter has it, typed text is
        // dropped with no feedback. Otherwise the message is added locally from the cached user
        // info with type 1 and then sent through the presenter with the same type.
        if (persenter.getGroupConversation() != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            LiveMessageEntity entity = new LiveMessageEntity();
            entity.setUserHead(userInfo.getIMGPATH());
            entity.setUserId(String.valueOf(userInfo.getID()));
            entity.setUserName(userInfo.getNAME());
            entity.setMsgType(1);
            entity.setMsg(msg);
            messageAdapter.notifyMessage(entity);
            persenter.sendMessage(1, msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewChatMessageEvent(ChatMessageEvent event) {
        if ("event_chat_receive_new_message".equals(event.getAction())) {
            // Only events whose action matches this string are handled, and their data is cast to
            // a TIMMessage list without a check.
            List<TIMMessage> messages = (List<TIMMessage>) event.getData();
            if (messages != null) {
                TIMConversation groupConversation = persenter.getGroupConversation();
                for (TIMMessage msg : messages) {
                    // Messages are kept only when their conversation matches the live group by
                    // both peer and type. Nothing is kept until the group conversation exists.
                    if (msg != null && groupConversation != null
                            && msg.getConversation().getPeer().equals(groupConversation.getPeer())
                            && msg.getConversation().getType() == groupConversation.getType()) {
                        handleLiveMessage(msg);
                    }
                }
            }
        }

    }

    private void handleLiveMessage(TIMMessage msg) {
        // Each element of the message is handled on its own, so one message can add several chat
        // rows; null elements are skipped.
        long elementCount = msg.getElementCount();
        KLog.i("elementCount:" + elementCount);
        for (int i = 0; i < elementCount; i++) {
            if (msg.getElement(i) == null) {
                continue;
            }
            TIMElem elem = msg.getElement(i);
            TIMElemType type = elem.getType();
            String sender = msg.getSender();
            TIMUserProfile senderProfile = msg.getSenderProfile();
            // Messages from the logged-in user are skipped, since onSendText has already added
            // this user's own text to the list locally.
            if (sender.equals(TIMManager.getInstance().getIdentification())) {
                KLog.d("recevie a self-msg type:" + type.name() + " sendId:" + sender);
                continue;
            }
            switch (type) {
                // Custom elements are ignored.
                case Custom:
                    break;
                // A group-delete notice ends handling of the whole message, so later elements are
                // skipped; any other group-system subtype falls through to the default branch and
                // is parsed like text.
                case GroupSystem:
                    TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                    if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == groupSystemElem.getSubtype()) {
                        return;
                    }
                default:
                    parseLiveTextMsg(elem, senderProfile);
                    break;
            }
        }
    }

    /***
     * 解析文本内容,并分发
     */
    private void parseLiveTextMsg(TIMElem elem, TIMUserProfile senderProfile) {
        // Declared outside the try block so the catch branch can still show the raw text when
        // parsing fails.
        String msg_text = null;
        try {
            TIMElemType type = elem.getType();
            // Only text and face elements are shown; any other element type adds nothing to the
            // list.
            if (type == TIMElemType.Text || type == TIMElemType.Face) {
                if (type == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    msg_text = textElem.getText();
                } else {
                    TIMFaceElem faceElem = (TIMFaceElem) elem;
                    msg_text = new String(faceElem.getData(), "utf-8");
                }

                KLog.i("msg_text:" + msg_text);
                Gson gson = new Gson();
                // The text must be a JSON object with userAction, userId, nickName and msg fields;
                // a missing field makes get return null, and the getAs call on it throws into the
                // catch branch.
                JsonObject jsonObject = gson.fromJson(msg_text, JsonObject.class);
                int msgType = jsonObject.get("userAction").getAsInt();
                String userId = jsonObject.get("userId").getAsString();
                String nickName = jsonObject.get("nickName").getAsString();
                KLog.i("nickName:" + nickName);
                // An empty nickname falls back to userId.
                nickName = TextUtils.isEmpty(nickName) ? userId : nickName;
                JsonElement headPic = jsonObject.get("headPic");
                // headPic may be absent or JSON null, and in both cases the avatar becomes an
                // empty string instead of throwing.
                String userHead = headPic != null && !headPic.isJsonNull() ? headPic.getAsString() : "";
                String msgStr = jsonObject.get("msg").getAsString();

                LiveMessageEntity entity = new LiveMessageEntity();
                entity.setMsgType(msgType);
                entity.setUserId(userId);
                entity.setMsg(msgStr);
                entity.setUserName(nickName);
                entity.setUserHead(userHead);
                messageAdapter.notifyMessage(entity);
                // userAction 2 adds one to the presenter's live count and 3 subtracts one; any
                // other value leaves it unchanged. For example, a count of 10 becomes 11 on a type
                // 2 message, and the label is rewritten with 11.
                int liveCount = persenter.getLiveCount();

                if (msgType == 2) {//更新在线人数
                    liveCount++;
                } else if (msgType == 3) {
                    liveCount--;
                }
                persenter.setLiveCount(liveCount);
                tvLiveerCounts.setText("在线人数：" + liveCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("抛出异常：" + e.getMessage());
            String identifier = senderProfile.getIdentifier();
            String nickName = senderProfile.getNickName();
            String faceUrl = senderProfile.getFaceUrl();
            nickName = TextUtils.isEmpty(nickName) ? identifier : nickName;
            KLog.i("nickname:" + nickName);
            LiveMessageEntity entity = new LiveMessageEntity();
            entity.setMsgType(1);
            entity.setUserId(identifier);
            entity.setMsg(msg_text);
            entity.setUserName(nickName);
            entity.setUserHead(faceUrl);
            messageAdapter.notifyMessage(entity);
        }
    }
}
