/*
 * Lets a user who holds several identities (teacher and parent entries at different units) pick
 * one and log in as it. handleIntent reads the two lists, phone and password from the launching
 * Intent. It builds an adapter for each list whose selection listener overwrites the shared
 * userInfo field, then preselects the entry matching the cached user's unit. userIdentityLogin
 * encrypts the phone with the current date and posts a multi-identity login for whatever userInfo
 * holds; onSuccess caches the returned user, signs into the chat service, re-registers push alias
 * and tags, broadcasts an identity-change event and opens the main screen. handleIntent must run
 * before userIdentityLogin, since it supplies the phone and password the request sends.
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
import com.dalrerio.hitechzone.view.activity.IdentityMultiConfirmActivity;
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
 * @Description: 用户多身份确认
 */

public class IdentityMultiConfirmPresenter extends BasePresenter<IdentityMultiConfirmActivity> implements ResponseCallback {

    /**
     * Request code passed to HttpApi with the login call and matched in onSuccess and onFail to
     * route its response.
     */
    public final int REQUEST_USER_LOGIN = 1; // 用户登录

    private UserIdentityAdapter teacherAdapter = null; // 老师身份列表适配器
    private UserIdentityAdapter parentAdapter = null; // 家长身份列表适配器
    private ArrayList<UserInfoEntity> teacherList = null;  // 老师身份列表
    private ArrayList<UserInfoEntity> parentList = null;  // 家长身份列表
    private int identityType = 1; // 身份类型 1：多身份 2：老师 3：家长
    /**
     * Identity sent by userIdentityLogin; it starts as the cached user and is then replaced by the
     * default-selection helpers or by whichever list's listener fired last, so a pick in one list
     * overrides a pick in the other.
     */
    private UserInfoEntity userInfo = null;  // 当前选择的身份信息
    private String loginPassword = null; // 登录密码
    private String userPhone; // 用户手机号码

    public void handleIntent(Intent intent) {
        // Until a row is picked, the cached user is the identity userIdentityLogin would send.
        userInfo = AppUserCacheInfo.getUserInfo();
        parentList = intent.getParcelableArrayListExtra("identity_parent_list");
        teacherList = intent.getParcelableArrayListExtra("identity_teacher_list");
        identityType = intent.getIntExtra("identity_type", 1);
        loginPassword = intent.getStringExtra("login_password");
        userPhone = intent.getStringExtra("user_phone"); // 用户手机号
        KLog.i("userPhone:" + userPhone);
        // Each list is optional: a missing extra leaves its adapter null and no list is set on the
        // view.
        if (teacherList != null) {
            teacherAdapter = new UserIdentityAdapter(teacherList);
            getV().setTeacherAdapter(teacherAdapter);
            teacherAdapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity item, int position) {
                    KLog.i("选择老师身份");
                    userInfo = item;
                }
            });
        }
        if (parentList != null) {
            parentAdapter = new UserIdentityAdapter(parentList);
            getV().setParentAdapter(parentAdapter);
            parentAdapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity item, int position) {
                    KLog.i("选择父母身份");
                    userInfo = item;
                }
            });
        }

        // Preselection runs only for a cached user whose ID is not -1; LOGINTYPE 2 searches the
        // teacher list and any other value searches the parent list.
        if (userInfo != null && userInfo.getID() != -1) {
            if (userInfo.getLOGINTYPE() == 2) { // 老师
                if (teacherList != null) {
                    // Reloads the cached user, discarding any pick a listener made, because the
                    // search below compares against the cached unit.
                    userInfo = AppUserCacheInfo.getUserInfo();
                    KLog.i("unitname:" + userInfo.getUNITNAME());
                    // i counts the entries before the first one whose UNITID equals the cached
                    // user's, e.g. a match at the third entry leaves i = 2.
                    int i = 0;
                    for (UserInfoEntity user_info : teacherList) {
                        KLog.i("user_unitname:" + user_info.getUNITNAME());
                        if (user_info.getUNITID() == userInfo.getUNITID()) {
                            break;
                        }
                        i++;
                    }
                    KLog.i("i:" + i);
                    // The view's default-selection call comes first and setSelectedItem(i) after
                    // it, so the unit-matched row is the one left selected.
                    getV().setDefaultSelectedTeacher();
                    teacherAdapter.setSelectedItem(i);
                }
            } else { // 家长
                if (parentList != null) {
                    userInfo = AppUserCacheInfo.getUserInfo();
                    KLog.i("unitname:" + userInfo.getUNITNAME());
                    int i = 0;
                    for (UserInfoEntity user_info : parentList) {
                        KLog.i("user_unitname:" + user_info.getUNITNAME());
                        if (user_info.getUNITID() == userInfo.getUNITID()) {
                            break;
                        }
                        i++;
                    }
                    KLog.i("i:" + i);
                    getV().setDefaultSelectedParent();
                    parentAdapter.setSelectedItem(i);
                }
            }
        }
    }

    /**
     * 设置老师身份默认选择
     */
    public void setDefaultSelectedTeacher() {
        // Selects the first teacher row and makes it the login identity; does nothing when no
        // teacher list arrived, and an empty list makes get(0) throw IndexOutOfBoundsException.
        if (teacherAdapter != null) {
            teacherAdapter.setSelectedItem(0);
            userInfo = teacherList.get(0);
        }
    }

    /**
     * 设置父母身份默认选择
     */
    public void setDefaultSelectedParent() {
        // Same as the teacher variant for the parent list, guarded on the list rather than the
        // adapter.
        if (parentList != null) {
            parentAdapter.setSelectedItem(0);
            userInfo = parentList.get(0);
        }
    }

    /**
     * 用户身份登录
     */
    public void userIdentityLogin() {
        // Without a chosen identity the user is asked to choose one and no request is made.
        if (userInfo == null) {
            ToastUtils.showShort("请选择用户身份");
            return;
        }
        // The phone number from the Intent is written onto the chosen entry itself before sending.
        userInfo.setMOBILENO(userPhone);
        String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String loginPhone = null;
        try {
            // The encrypted value is the phone number and today's date as yyyy-MM-dd joined by a
            // colon, so it changes daily; an encryption failure is reported to the crash service,
            // shown as a toast, and returns before the loading dialog appears.
            loginPhone = DESCryptUtil.encryptContentWithKey(userPhone + ":" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(getV(), e);
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // This dialog is closed in onSuccess on every path, or in onFail.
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
            case REQUEST_USER_LOGIN:
                response = (UserInfoEntity.LoginResponseEntity) result;
                // Only a successful response is cached; otherwise the server's DESC text is shown
                // and the dialog closed.
                if (response.isSUCCESS()) {
                    AppUserCacheInfo.saveUserInfo(response.getUSERINFO());
                    // The chat login result does not block entry: both callbacks run the same push
                    // and navigation steps and differ only in their toast text.
                    HttpApi.checkTIMLogin(this, response.getUSERINFO(), new TIMService.TCLoginCallback() {
                        @Override
                        public void onSuccess() {
                            // The callback can arrive after the screen is destroyed; returning
                            // here keeps a destroyed view from being used.
                            if (isDestroy) {
                                return;
                            }
                            getV().dismissLoadingDialog();
                            Set<String> tags = null;
                            // Tags stay null when the response carries none, so setTags receives
                            // null rather than an empty set.
                            if (response.getTAGS() != null && !response.getTAGS().isEmpty()) {
                                tags = new ArraySet<>();
                                tags.addAll(response.getTAGS());
                            }
                            // Old tags are cleared before the alias is set to the new user ID and
                            // the new tags applied, so tags of the previous identity are not kept;
                            // the integer arguments are JPush sequence numbers.
                            JPushInterface.cleanTags(getV(), 2); // 清除之前的tag
                            JPushInterface.setAlias(getV(), 1, String.valueOf(AppUserCacheInfo.getUserId()));
                            JPushInterface.setTags(getV(), 2, tags);
                            // Subscribers on the default EventBus learn that the identity changed.
                            EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                            ToastUtils.showShort("登录成功");
                            MainActivity.startMainActivity(getV());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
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
                            JPushInterface.cleanTags(getV(), 2); // 清除之前的tag
                            JPushInterface.setAlias(getV(), 1, String.valueOf(AppUserCacheInfo.getUserId()));
                            JPushInterface.setTags(getV(), 2, tags);
                            EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                            // Entry still proceeds; only this message tells the user the chat
                            // service login failed.
                            ToastUtils.showShort("登录聊天服务失败");
                            MainActivity.startMainActivity(getV());
                        }
                    });
                } else {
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
        // The error text is shown for any request code, but only the login request owns the
        // loading dialog to dismiss.
        ToastUtils.showShort(ResponseThrowable.message);
        if (requestCode == REQUEST_USER_LOGIN) {
            getV().dismissLoadingDialog();
        }
    }
}
