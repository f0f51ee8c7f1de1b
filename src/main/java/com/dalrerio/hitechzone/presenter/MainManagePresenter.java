/*
 * Fills MainManageFragment with two independent lists: menu functions from menu code 1004 and the
 * user's backlog items. getData fires both requests at once, so their replies can arrive in either
 * order and are told apart by the public request codes. Only the menu reply ends the
 * pull-to-refresh, on success or failure.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.UserBacklogEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.fragment.MainManageFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainManagePresenter extends BasePresenter<MainManageFragment> implements ResponseCallback {

    public final int REQUEST_GET_MENU_FUNCTION = 1, REQUEST_GET_USR_BACKLOG = 2;

    public void getData() {
        // Neither request waits for the other; each updates its own part of the view.
        getMenuFunction();
        getUserBacklogList();
    }

    public void getMenuFunction() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1004");
        params.put("resultFlag", "3");
        // resultFlag "3" is sent with menu code 1004; the reply is handled under
        // REQUEST_GET_MENU_FUNCTION.
        HttpApi.getAppMenuResources(this, REQUEST_GET_MENU_FUNCTION, params, this);
    }

    public void getUserBacklogList() {
        // The whole cached user info object is passed rather than separate ids.
        HttpApi.getUserBacklogList(this, REQUEST_GET_USR_BACKLOG, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        if (what == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();
            MenuResponseEntity response = (MenuResponseEntity) data;
            if (response.isSUCCESS()) {
                List<MenuFunctionEntity> functionDatas = response.getDATA().getFunction();
                // The function list is passed on even when null or empty, unlike the banner and
                // invite lists elsewhere, so the view must accept that.
                getV().setMenuFunctionList(functionDatas);
            }
        } else if (what == REQUEST_GET_USR_BACKLOG) {
            UserBacklogEntity.ResponseEntity response = (UserBacklogEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                List<UserBacklogEntity> userBacklogList = response.getDATA();
                // Backlog replies do not touch the refresh indicator.
                getV().setUserBacklogList(userBacklogList);
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // A failed backlog request only shows its message; the menu request also ends the refresh.
        if (what == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();
        }
    }
}
