/*
 * Fetches the sunshine service list in pages of ten, filtered by searchKey, for the unit and user
 * of the cached login. Refresh results replace the activity's list, and load-more results are
 * appended by the activity. In both cases a full page of ten keeps load more enabled and moves the
 * activity's page counter. A short, empty or unsuccessful page turns load more off. No list is
 * kept here; the activity holds the data.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.SunshineServiceEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.SunshineServiceActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 阳光服务presenter
 */
public class SunshineServicePresenter extends BasePresenter<SunshineServiceActivity> implements ResponseCallback {

    /**
     * Request codes the activity passes in and onSuccess and onFail switch on.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    /**
     * Starts empty, and each request sends whatever setSearchKey last stored.
     */
    private String searchKey = "";


    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * 获取阳光服务列表
     *
     * @param requestCode
     * @param page        当前是第几页
     */
    public void getSunshineServiceList(int requestCode, int page) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Offset is page * 10 with a limit of 10, so page 1 asks for items 10 to 19.
        HttpApi.getSunshineServiceList(this, requestCode, userInfo.getUNITID(), userInfo.getID(), searchKey, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_REFRESH) {
            SunshineServiceEntity.ResponseEntity responseEntity = (SunshineServiceEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<SunshineServiceEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().setSunshineServiceList(list);
                    // Fewer than ten items marks the last page; a full page resets the activity's
                    // page counter.
                    if (list.size() < 10) {
                        // 加载完成
                        getV().setLoadFinish(false);
                    } else {
                        // 加载更多数据.重置页码
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful but empty refresh replaces the shown list with an empty one.
                getV().setSunshineServiceList(new ArrayList<SunshineServiceEntity>());
            }
            // An unsuccessful flag or an empty page turns load more off.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            SunshineServiceEntity.ResponseEntity responseEntity = (SunshineServiceEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<SunshineServiceEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addSunshineServiceList(list);
                    if (list.size() < 10) {
                        // 加载完成
                        getV().setLoadFinish(false);
                    } else {
                        // 加载更多数据.设置页码
                        getV().setLoadFinish(true);
                        // A full page moves the page counter on for the next load more.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // On a network failure of either request, load more is left enabled so it can be retried.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH) {
            getV().setLoadFinish(true);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
