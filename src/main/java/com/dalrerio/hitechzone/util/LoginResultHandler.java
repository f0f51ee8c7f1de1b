/*
 * Routes a login response by its CODE. Code 0 is a single identity: it logs in to the chat service
 * through HttpApi.checkTIMLogin and, whether that succeeds or fails, saves the user, resets JPush
 * alias and tags, and opens the main screen. Code 1 means several identities: it caches the whole
 * result, picks an identity type from which lists are present, and starts a confirmation activity.
 * Any other code does nothing, so the caller's loading dialog stays open.
 */
package com.dalrerio.hitechzone.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.IdentityMultiConfirmActivity;
import com.dalrerio.hitechzone.view.activity.IdentitySingleConfirmActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.im.TIMService;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Set;

/**
 * 账号登录结果的处理
 */
public class LoginResultHandler {

    /**
     * loginInfo must be non-null; bFinish only matters on the code 1 path, because the code 0 path
     * never finishes the activity.
     */
    public static void handleLoginResult(final BasePresenter presenter, final Activity activity, final LoadingDialog loadingDialog
            , final UserInfoEntity.LoginResponseEntity loginInfo, final String phone, final String password, final boolean bFinish) {
        KLog.i("user_phone:" + phone);
        int code = loginInfo.getCODE();
        if (code == 0) {
            //单一身份
            KLog.i("单一身份登录...");
            //登录聊天服务器
            HttpApi.checkTIMLogin(presenter, loginInfo.getUSERINFO(), new TIMService.TCLoginCallback() {
                @Override
                public void onSuccess() {
                    // If the presenter is already destroyed, nothing is saved or opened, so the
                    // login is effectively dropped.
                    if (!presenter.isDestroy()) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissLoadingDialog();
                        }
                        ToastUtils.showShort("登录成功");
                        // The phone the user typed overrides the mobile number in the response
                        // before the user is cached.
                        loginInfo.getUSERINFO().setMOBILENO(phone);
                        AppUserCacheInfo.saveUserInfo(loginInfo.getUSERINFO());
                        //设置消息推送标记
                        Set<String> tags = null;
                        // Tags stay null when the response has none or an empty list, and that
                        // null is what setTags receives.
                        if (loginInfo.getTAGS() != null && !loginInfo.getTAGS().isEmpty()) {
                            tags = new ArraySet<>();
                            tags.addAll(loginInfo.getTAGS());
                        }
                        // The int arguments are JPush sequence numbers that tag each operation in
                        // its callback; tags are cleared and set under the same number 0x02.
                        JPushInterface.cleanTags(activity, 0x02);
                        // The user id is read from AppUserCacheInfo after saveUserInfo has run
                        // above.
                        JPushInterface.setAlias(activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
                        JPushInterface.setTags(activity, 0x02, tags);
                        MainActivity.startMainActivity(activity);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (!presenter.isDestroy()) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissLoadingDialog();
                        }
                        // A chat-service failure only changes the toast; the user is still saved
                        // and sent to the main screen.
                        ToastUtils.showShort("登录聊天服务失败了");
                        loginInfo.getUSERINFO().setMOBILENO(phone);
                        AppUserCacheInfo.saveUserInfo(loginInfo.getUSERINFO());
                        //设置消息推送标记
                        Set<String> tags = null;
                        if (loginInfo.getTAGS() != null && !loginInfo.getTAGS().isEmpty()) {
                            tags = new ArraySet<>();
                            tags.addAll(loginInfo.getTAGS());
                        }
                        JPushInterface.cleanTags(activity, 0x02);
                        JPushInterface.setAlias(activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
                        JPushInterface.setTags(activity, 0x02, tags);
                        MainActivity.startMainActivity(activity);
                    }
                }
            });
        } else if (code == 1) {
            //多个身份
            if (loadingDialog != null) {
                loadingDialog.dismissLoadingDialog();
            }
            AppUserCacheInfo.saveUserLoginResult(loginInfo);
            // Casts assume the lists are ArrayList instances, which putParcelableArrayListExtra
            // requires; any other List type throws ClassCastException here.
            ArrayList<UserInfoEntity> teacher_list = (ArrayList<UserInfoEntity>) loginInfo.getTEACHERLIST();
            ArrayList<UserInfoEntity> parent_list = (ArrayList<UserInfoEntity>) loginInfo.getPARENTLIST();
            // Only teachers (parents null) gives type 2, and only parents (teachers null) gives
            // type 3. Anything else gives type 1, including both lists present, both null, or one
            // null with the other empty; for example parents null with one teacher gives 2.
            if (parent_list == null && teacher_list != null && !teacher_list.isEmpty()) {
                exceptIdentityType(activity, loginInfo, 2, parent_list, teacher_list, phone, password, bFinish);
            } else if (teacher_list == null && parent_list != null && !parent_list.isEmpty()) {
                exceptIdentityType(activity, loginInfo, 3, parent_list, teacher_list, phone, password, bFinish);
            } else {
                exceptIdentityType(activity, loginInfo, 1, parent_list, teacher_list, phone, password, bFinish);
            }
        }
    }

    /**
     * The chosen type is persisted before the activity starts, so the next screen can read it from
     * the cache as well as from the intent.
     */
    private static void exceptIdentityType(Activity activity, UserInfoEntity.LoginResponseEntity loginInfo, int identityType
            , ArrayList<UserInfoEntity> parent_list, ArrayList<UserInfoEntity> teacher_list, String userPhone, String password, boolean bFinish) {
        AppUserCacheInfo.saveUserIdentityType(identityType);
        Intent intent = null;
        if (identityType == 1) {
            //家教和家长
            intent = new Intent(activity, IdentityMultiConfirmActivity.class);
            intent.putExtra("identity_type", 1);
            intent.putExtra("login_password", password);
            // Either list may be null here and is passed on as such.
            intent.putParcelableArrayListExtra("identity_parent_list", parent_list);
            intent.putParcelableArrayListExtra("identity_teacher_list", teacher_list);
            intent.putExtra("user_phone", userPhone);
            activity.startActivity(intent);
            // Finishing after startActivity keeps the login screen out of the back stack only when
            // the caller asks for it.
            if (bFinish) {
                activity.finish();
            }
        } else {
            intent = new Intent(activity, IdentitySingleConfirmActivity.class);
            intent.putExtra("identity_type", identityType);
            intent.putExtra("login_password", password);
            // Type 2 sends the teacher list and type 3 the parent list, under the single key
            // "identity_list".
            if (identityType == 2) {
                //家教
                intent.putParcelableArrayListExtra("identity_list", teacher_list);
            } else {
                //家长
                intent.putParcelableArrayListExtra("identity_list", parent_list);
            }
            intent.putExtra("user_phone", userPhone);
            activity.startActivity(intent);
            if (bFinish) {
                activity.finish();
            }
        }
    }
}
