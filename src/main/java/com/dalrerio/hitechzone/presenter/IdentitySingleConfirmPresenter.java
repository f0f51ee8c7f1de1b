/*
 * Presenter for the screen where the user picks one login identity and signs in with it.
 * handleIntent must run first: it reads the phone, password, identity list and type from the
 * Intent, builds the list adapter, and keeps the chosen identity in userInfo, which the adapter's
 * listener updates on every tap. userIdentityLogin sends the login request for that identity, and
 * its result comes back through onSuccess or onFail. On a successful login the user info is cached
 * and the chat login is checked; whichever way that check ends, push alias and tags are set, an
 * identity-change event is posted and the main screen opens.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.support.v4.util.ArraySet;
import android.text.format.DateFormat;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.IdentitySingleConfirmActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.adapter.UserIdentityAdapter;
import com.dalrerio.im.TIMService;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 用户身份单身份确认
 */

public class IdentitySingleConfirmPresenter extends BasePresenter<IdentitySingleConfirmActivity> implements ResponseCallback {

    public final int REQUEST_USER_LOGIN = 1; // 用户登录

    private int identityType; // 身份类型 1：多身份 2：老师 3：家长
    private ArrayList<UserInfoEntity> identityList; // 身份列表
    private String userPhone; // 用户手机号码
    private String loginPassword; // 登录密码
    private UserIdentityAdapter adapter = null; // 身份列表适配器
    private UserInfoEntity userInfo = null; // 选择的身份信息

    public void handleIntent(Intent intent) {
        // Starts from the cached user, so when the Intent carries no identity list the login falls
        // back to the identity already stored.
        userInfo = AppUserCacheInfo.getUserInfo();
        userPhone = intent.getStringExtra("user_phone"); // 用户手机号
        loginPassword = intent.getStringExtra("login_password"); // 登录密码
        identityList = intent.getParcelableArrayListExtra("identity_list");
        // Defaults to 2; any value other than 2 or 3, such as 1, leaves the identity label unset.
        identityType = intent.getIntExtra("identity_type", 2);
        if (identityType == 2) {
            getV().setIdentityType("教师");
        } else if (identityType == 3) {
            getV().setIdentityType("家长");
        }

        // With no list, no adapter is created and userInfo keeps the cached value, which may be
        // null.
        if (identityList != null) {
            adapter = new UserIdentityAdapter(identityList);
            getV().setUserIdentityAdapter(adapter);
            UserInfoEntity currentUserInfo = AppUserCacheInfo.getUserInfo();
            if (currentUserInfo != null) {
                adapter.setSelectedItem(currentUserInfo);
            } else {
                adapter.setSelectedItem(0);
            }
            // The identity the adapter highlights, or the first one when none is.
            userInfo = identityList.isEmpty() ? null : identityList.get(Math.max(adapter.getSelectedItem(), 0));
            adapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity item, int position) {
                    // Keeps userInfo matched to the latest tap, so userIdentityLogin always sends
                    // the row shown as selected.
                    userInfo = item;
                }
            });
        }
    }

    /**
     * 用户身份登录
     */
    public void userIdentityLogin() {
        // userInfo is null here when the list is empty, or when no list was passed and nothing is
        // cached.
        if (userInfo == null) {
            ToastUtils.showShort("请选择用户身份");
            return;
        }

        // Writes the phone into the selected entity object itself, not a copy.
        userInfo.setMOBILENO(userPhone);
        // The encrypted text has the form "phone:yyyy-MM-dd", built from today's date on the
        // device.
        String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String loginPhone = null;
        try {
            loginPhone = DESCryptUtil.encryptContentWithKey(userPhone + ":" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here happens before the loading dialog is shown, so nothing needs
            // dismissing.
            PgyCrashManager.reportCaughtException(getV(), e);
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        // The dialog is closed later by onFail, by the server-rejection branch, or by either
        // chat-login callback.
        getV().showLoadingDialog("登录中...");
        HttpApi.userIdentityAppMultiLogin(this, REQUEST_USER_LOGIN, userPhone, loginPassword, userInfo.getUNITID(),
                userInfo.getLOGINTYPE(), loginPhone, AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 请求成功
     *
     * @param requestCode 请求码
     * @param result      响应结果
     */
    @Override
    public <T> void onSuccess(int requestCode, T result) {
        final UserInfoEntity.LoginResponseEntity response;
        switch (requestCode) {
            case REQUEST_USER_LOGIN: // 用户登录
                // The cast relies on this request code always being answered with a
                // LoginResponseEntity.
                response = (UserInfoEntity.LoginResponseEntity) result;
                if (response.isSUCCESS()) {
                    // The cache is updated before the chat check, and the callbacks below read the
                    // user id back from AppUserCacheInfo for the push alias.
                    AppUserCacheInfo.saveUserInfo(response.getUSERINFO());
                    HttpApi.checkTIMLogin(this, response.getUSERINFO(), new TIMService.TCLoginCallback() {
                        @Override
                        public void onSuccess() {
                            // The chat callback arrives asynchronously, so this check stops it
                            // from touching a view that is already gone.
                            if (isDestroy) {
                                return;
                            }
                            getV().dismissLoadingDialog();
                            // tags stays null when the server sends no tags or an empty list;
                            // otherwise the tags are copied into an ArraySet.
                            Set<String> tags = null;
                            if (response.getTAGS() != null && !response.getTAGS().isEmpty()) {
                                tags = new ArraySet<>();
                                tags.addAll(response.getTAGS());
                            }
                            // The numbers 1 and 2 are the sequence values given to the alias call
                            // and the tags call.
                            JPushInterface.setAlias(getV(), 1, String.valueOf(AppUserCacheInfo.getUserId()));
                            JPushInterface.setTags(getV(), 2, tags);
                            EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                            ToastUtils.showShort("登录成功");
                            MainActivity.startMainActivity(getV());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // This branch repeats the success path except for its message, so the
                            // user still reaches the main screen when the chat login fails.
                            KLog.i("code:" + code + ": msg:" + msg);
                            if (isDestroy) {
                                return;
                            }
                            getV().dismissLoadingDialog();
                            Set<String> tags = null;
                            if (response.getTAGS() != null && !response.getTAGS().isEmpty()) {
                                tags = new ArraySet<>();
                                tags.addAll(response.getTAGS());
                            }
                            JPushInterface.setAlias(getV(), 1, String.valueOf(AppUserCacheInfo.getUserId()));
                            JPushInterface.setTags(getV(), 2, tags);
                            EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                            ToastUtils.showShort("登录聊天服务失败");
                            MainActivity.startMainActivity(getV());
                        }
                    });
                } else {
                    // The server answered but refused the login; its DESC text is shown and the
                    // user stays on this screen.
                    getV().dismissLoadingDialog();
                    ToastUtils.showShort(response.getDESC());
                }
                break;
        }
    }

    /**
     * 请求失败
     *
     * @param requestCode    请求码
     * @param ResponseThrowable 响应异常
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ResponseThrowable) {
        // The error message is shown for every request code, but the dialog is dismissed only for
        // the login request.
        ToastUtils.showShort(ResponseThrowable.message);
        if (requestCode == REQUEST_USER_LOGIN) {
            getV().dismissLoadingDialog();
        }
    }
}
