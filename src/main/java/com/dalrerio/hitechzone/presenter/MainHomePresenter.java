/*
 * Feeds MainHomeFragment with the home menu, a floating advertisement and the identity-switch
 * action. Menu data is first read from a disk cache keyed by user and unit id, then refreshed from
 * the network, and each successful fetch rewrites that cache. Switching identity calls the logout
 * endpoint and, on success, reruns LoginResultHandler with the login result, phone and password
 * stored in AppUserCacheInfo. All replies come back to onSuccess or onFail keyed by the public
 * request-code constants.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.LoginResultHandler;
import com.dalrerio.hitechzone.view.fragment.MainHomeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

public class MainHomePresenter extends BasePresenter<MainHomeFragment> implements ResponseCallback {
    /**
     * Request codes that route each HttpApi reply to its branch in onSuccess and onFail.
     */
    public final int REQUEST_GET_HOME_INFO = 1, REQUEST_SWITCH_USER_IDENTITY = 2, REQUEST_HOME_ADVERTISEMENT = 3;
    private Gson gson = null;
    private String homeCacheKey = "home_data_";

    public MainHomePresenter() {
        gson = new Gson();
        //Home页面菜单的缓存,根据用户ID和单位ID来区分
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The key is built once per presenter, so it reflects the user and unit cached at
        // creation; with ID 12 and UNITID 3 it becomes "home_data_12_3".
        homeCacheKey += userInfo.getID() + "_" + userInfo.getUNITID();
    }

    /**
     * 优先加载上次缓存的菜单
     */
    public void getCachedHomeData() {
        String cacheMenuJson = CacheDiskUtils.getInstance().getString(homeCacheKey);
        // With no cached JSON nothing is shown and the view waits for getHomeInfo.
        if (!TextUtils.isEmpty(cacheMenuJson)) {
            MenuResponseEntity menuResponse = gson.fromJson(cacheMenuJson, MenuResponseEntity.class);
            getV().addHomeInfo(menuResponse.getDATA());
        }
    }

    /**
     * 获取首页功能菜单
     */
    public void getHomeInfo() {
        HashMap<String, String> params = new HashMap<>(5);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1001");
        params.put("resultFlag", "1");
        HttpApi.getAppMenuResources(this, REQUEST_GET_HOME_INFO, params, this);
    }

    /**
     * 切换身份
     */
    public void switchUserIdentity() {
        // The dialog is closed on failure here, or handed to LoginResultHandler on success.
        getV().showLoadingDialog("切换身份中...");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Identity switching starts with a logout of the current ID and login type; the login is
        // redone from the stored result in onSuccess.
        HttpApi.userLogout(this, REQUEST_SWITCH_USER_IDENTITY, userInfo.getID(), userInfo.getLOGINTYPE(), AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取首页广告
     */
    public void getHomeAdvertisement() {
        HttpApi.getHomeAdvertisement(this, REQUEST_HOME_ADVERTISEMENT, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        if (what == REQUEST_GET_HOME_INFO) {//功能菜单返回结果
            getV().setRefreshFinish();
            MenuResponseEntity menuResponse = (MenuResponseEntity) data;
            if (menuResponse.isSUCCESS()) {
                //缓存菜单，有效期2天
                CacheDiskUtils.getInstance().put(homeCacheKey, gson.toJson(menuResponse), 172800);
                getV().showLoadContent();
                getV().addHomeInfo(menuResponse.getDATA());
            } else {
                getV().showLoadEmpty();
            }
        } else if (what == REQUEST_SWITCH_USER_IDENTITY) {//切换身份返回结果
            JsonObject result = new Gson().fromJson((String) data, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                // Reuses the stored login result and credentials with the flag false, so no new
                // password entry is needed.
                UserInfoEntity.LoginResponseEntity loginResult = AppUserCacheInfo.getUserLoginResult();
                KLog.json(new Gson().toJson(loginResult));
                KLog.json(new Gson().toJson(AppUserCacheInfo.getUserInfo()));
                LoginResultHandler.handleLoginResult(this, getV().getActivity(), getV().getLoadingDialog(),
                        loginResult, AppUserCacheInfo.getUserPhone(), AppUserCacheInfo.getUserPassword(), false);
            } else {
                getV().dismissLoadingDialog();
                ToastUtils.showShort(result.get("DESC").getAsString());
            }
        } else if (what == REQUEST_HOME_ADVERTISEMENT) {//首页广告返回结果
            JsonObject result = new Gson().fromJson((String) data, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                JsonElement resultData = result.get("DATA");
                // Only an object-valued DATA field creates the floating view; missing or other
                // JSON types are skipped silently.
                if (resultData != null && resultData.isJsonObject()) {
                    getV().addFloatAdvertisementView(resultData.getAsJsonObject());
                }
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // Advertisement failures only toast; menu failures also end the refresh and show the error
        // state.
        if (what == REQUEST_GET_HOME_INFO) {//获取首页功能菜单失败
            getV().setRefreshFinish();
            getV().showLoadError(error.message);
        } else if (what == REQUEST_SWITCH_USER_IDENTITY) {//切换身份失败
            getV().dismissLoadingDialog();
        }
    }
}
