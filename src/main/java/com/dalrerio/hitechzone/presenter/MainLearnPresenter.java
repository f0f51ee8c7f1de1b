/*
 * Loads the learn tab's banner list for MainLearnFragment by requesting menu resources with menu
 * code 1003 for the cached user id, unit id and login type. The reply, keyed by request code 1,
 * ends the pull-to-refresh and passes the banners to the view.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuBannerEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.fragment.MainLearnFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainLearnPresenter extends BasePresenter<MainLearnFragment> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;

    public void getData() {
        HashMap<String, String> params = new HashMap<>(5);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1003");
        // Unlike the home and manage menus, no resultFlag is sent here.
        HttpApi.getAppMenuResources(this, REQUEST_GET_DATA, params, this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        if (what == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
            MenuResponseEntity response = (MenuResponseEntity) data;
            if (response.isSUCCESS()) {
                // Only the banner part of DATA is used; a null or empty list leaves the view's
                // banners as they were.
                List<MenuBannerEntity> bannerList = response.getDATA().getBanner();
                if (bannerList != null && !bannerList.isEmpty()) {
                    getV().setBannerData(bannerList);
                }
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // Error text is always toasted; the refresh indicator is also ended when the request code
        // matches.
        if (what == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
