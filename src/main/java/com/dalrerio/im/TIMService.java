/*
 * Static helpers around the Tencent IM SDK singletons. In the main process, initTIMSDK disables
 * crash and automatic reporting, initializes TIMManager and applies default group settings. It
 * also registers the given message and user-status listeners and enables offline push with its
 * listener. loginTIM signs in with a user id and signature, and the two getters read the logged-in
 * identity back. The profile setters change the nickname, the avatar URL and a custom "unitid"
 * field, and logoutIM ends the session.
 */
package com.dalrerio.im;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupSettings;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

public class TIMService {


    public static final int IMSDK_APPID = 0;
    public static final int IMSDK_ACCOUNT_TYPE = 0;

    public static void initTIMSDK(Context context, TIMMessageListener tictcmessageListener,
                                  TIMUserStatusListener tcuserStatusListener,
                                  TIMOfflinePushListener tcofflinePushListener) {
        // In any other process the method returns without touching TIMManager, so setup and
        // listener registration happen only in the main process.
        if (MsfSdkUtils.isMainProcess(context)) {// 主进程
            // 关闭崩溃上报
            TIMManager.getInstance().disableCrashReport();
            TIMManager.getInstance().init(context);

            //关闭自动上报功能
            TIMManager.getInstance().disableAutoReport();

            //初始化群控制属性
            TIMGroupSettings groupSettings = new TIMGroupSettings();
            TIMManager.getInstance().initGroupSettings(groupSettings);

            /**
             * 注册消息回调和账号状态监听
             */
            TIMManager.getInstance().addMessageListener(tictcmessageListener);
            TIMManager.getInstance().setUserStatusListener(tcuserStatusListener);
            /**
             * 配置离线通知推送设置
             */
            TIMOfflinePushSettings offPushSetting = new TIMOfflinePushSettings();
            offPushSetting.setEnabled(true);
            TIMManager.getInstance().configOfflinePushSettings(offPushSetting);
            TIMManager.getInstance().setOfflinePushListener(tcofflinePushListener);

        }
    }

    public interface TCLoginCallback{
        void onSuccess();
        void onFailure(int i,String msg);
    }

    public static void loginTIM(String userId,String userSig, TIMCallBack timCallBack) {
        // If either value is empty, the method returns without calling timCallBack, so the caller
        // gets neither success nor error.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig))
            return;
        TIMUser timUser = new TIMUser();
        timUser.setIdentifier(userId);
        // The account type is passed as the decimal string of IMSDK_ACCOUNT_TYPE, while
        // IMSDK_APPID goes to login as an int.
        timUser.setAccountType(String.valueOf(IMSDK_ACCOUNT_TYPE));
        TIMManager.getInstance().login(IMSDK_APPID, timUser, userSig, timCallBack);
    }

    public static String getLoginUser (){
        return TIMManager.getInstance().getLoginUser();
    }

    public static String getIdentification () {
        return TIMManager.getInstance().getIdentification();
    }


    public static void setUserNickName(String nickName){
        // The callback ignores both outcomes, so a failed nickname update goes unnoticed. The face
        // URL and unitid setters below behave the same way.
        TIMFriendshipManager.getInstance().setNickName(nickName, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    public static void setUserFaceUrl(String faceUrl){
        TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    public static void setUserUnitId(String unitId){
        // getBytes() encodes with the platform default charset, and a null unitId throws before
        // the SDK is reached.
        TIMFriendshipManager.getInstance().setCustomInfo("unitid", unitId.getBytes(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Logs out without a callback, so neither completion nor failure is reported here.
     */
    public static void logoutIM () {
        TIMManager.getInstance().logout();
    }



}
