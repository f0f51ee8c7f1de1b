/*
 * Loads the menu of campus functions for a fragment and shows it as content, an empty state or an
 * error state. The fragment reports its lifecycle through setCreated and setVisibleToUser.
 * getCampusFunctionList sends nothing until both flags are true, so a request goes out only for a
 * built, visible page. functionType picks one of two menu requests and which list field is read
 * from the reply. isLoadData turns true once a non-empty list has arrived and can be read back by
 * the view.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.fragment.CampusFunctionFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class CampusFunctionPresenter extends BasePresenter<CampusFunctionFragment> implements ResponseCallback {

    public final int REQUEST_GET_FUNCTION = 1;

    private int functionType = 0;
    private boolean isVisibleToUser = false;
    private boolean isCreated = false;
    private boolean isLoadData = false;

    public int getFunctionType() {
        return functionType;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:" + visibleToUser);
        isVisibleToUser = visibleToUser;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void getCampusFunctionList() {
        KLog.i("isCreated:" + isCreated);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // An early return drops the call rather than queuing it, so it must be made again once
        // both flags are set.
        if (!isCreated) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        // Both branches send the cached user's id, unit id and login type, each with its own menu
        // code. Type 1 adds a result flag, and any other type adds start 0 and limit 100.
        HashMap<String, String> params = new HashMap<>();
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        if (functionType == 1) {
            params.put("userId", String.valueOf(userInfoEntity.getID()));
            params.put("unitId", String.valueOf(userInfoEntity.getUNITID()));
            params.put("userType", String.valueOf(userInfoEntity.getLOGINTYPE()));
            params.put("menuCode", "100204");
            params.put("resultFlag", "3");
        } else {
            params.put("userId", String.valueOf(userInfoEntity.getID()));
            params.put("unitId", String.valueOf(userInfoEntity.getUNITID()));
            params.put("userType", String.valueOf(userInfoEntity.getLOGINTYPE()));
            params.put("menuCode", "100202");
            params.put("start", "0");
            params.put("limit", "100");
        }
        HttpApi.getAppMenuResources(this, REQUEST_GET_FUNCTION, params, this);
    }

    @Override
    public <T> void onSuccess(int reqCode, T response) {
        if (reqCode == REQUEST_GET_FUNCTION) {
            // Refresh is stopped first, so it ends on a false flag or an empty list as well.
            getV().setRefreshComplete();
            MenuResponseEntity res = (MenuResponseEntity) response;
            if (res.isSUCCESS()) {
                getV().setRecyclerViewBackground();
                List<MenuFunctionEntity> list = res.getDATA().getFunctionList();
                if (functionType == 1) {
                    // For type 1 the list is read from getFunction instead of getFunctionList, to
                    // match the request built for that type.
                    list = res.getDATA().getFunction();
                }
                if (list != null && !list.isEmpty()) {
                    setLoadData(true);
                    getV().setRecyclerViewBackground();
                    getV().showLoadContent();
                    getV().setFunctionList(list);
                    return;
                }
            }
            // Reached when the flag is false or the chosen list is null or empty; each of these
            // shows the empty state.
            getV().showLoadEmpty();
        }
    }

    @Override
    public void onFail(int reqCode, HttpExceptionHandler.ResponseThrowable e) {
        // The toast shows for any failed request, while stopping refresh and showing the error
        // state apply only to the function request.
        ToastUtils.showShort(e.message);
        if (reqCode == REQUEST_GET_FUNCTION) {
            getV().setRefreshComplete();
            getV().showLoadError(e.getMessage());
        }
    }
}
