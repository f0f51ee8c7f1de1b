/*
 * Loads a paged list of campus news for a fragment, ten items per page, through the generic app
 * menu resource request. Requests go out only after the fragment has reported both creation and
 * visibility through setCreated and setVisibleToUser. The fragment passes REQUEST_REFRESH or
 * REQUEST_LOAD_MORE together with its page index. onSuccess then replaces or appends the list,
 * turns further loading on or off, and asks the fragment to reset or advance its page counter.
 * isLoadData records that a refresh returned at least one item.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.fragment.CampusNewsFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampusNewsPresenter extends BasePresenter<CampusNewsFragment> implements ResponseCallback {

    /**
     * Public so the fragment can choose the code; onSuccess and onFail branch on it.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private boolean isVisibleToUser = false;
    private boolean isCreated = false;
    /**
     * Set only by the fragment or by a non-empty refresh; nothing in this class clears it.
     */
    private boolean isLoadData = false;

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

    /**
     * Returns silently unless both flags are true. start is an item offset, not a page: page 0
     * asks from 0 and page 2 from 20, always with limit 10.
     */
    public void getCampusNewsList(int requestCode, int currentPage) {
        KLog.i("isCreated:" + isCreated);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        if (!isCreated) return;

        if (!isVisibleToUser) return;

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        //  menuCode=100201  查询校园新闻
        HashMap<String, String> paramsMap = new HashMap<>(6);
        paramsMap.put("userId", String.valueOf(userInfo.getID()));
        paramsMap.put("unitId", String.valueOf(userInfo.getUNITID()));
        paramsMap.put("menuCode", "100201");
        paramsMap.put("start", String.valueOf(currentPage * 10));
        paramsMap.put("limit", "10");
        paramsMap.put("isoration", "0");
        HttpApi.getAppMenuResources(this, requestCode, paramsMap, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // A refresh replaces the whole list; a missing or empty list shows the empty state and
        // turns off load-more.
        if (requestCode == REQUEST_REFRESH) {
            MenuResponseEntity entity = (MenuResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<CampusNewsEntity> newsList = entity.getDATA().getNews();
                if (null == newsList || newsList.isEmpty()) {
                    getV().setCampusNewsList(new ArrayList<CampusNewsEntity>());
                    getV().setLoadComplete(false);
                    getV().showLoadEmpty();
                    return;
                }
                setLoadData(true);
                getV().setCampusNewsList(newsList);
                getV().showLoadContent();
                // A short page (fewer than 10 items) means no more data. A full page turns
                // load-more on and tells the fragment to reset its page counter.
                if (newsList.size() < 10) {
                    getV().setLoadComplete(false);
                } else {
                    getV().setLoadComplete(true);
                    getV().resetPages();
                }
            } else {
                getV().setLoadComplete(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            // Load-more appends. A full page of 10 advances the fragment's page counter; a shorter
            // or empty page stops further loading.
            MenuResponseEntity entity = (MenuResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<CampusNewsEntity> newsList = entity.getDATA().getNews();
                if (newsList != null && !newsList.isEmpty()) {
                    getV().addCampusNewsList(newsList);
                    if (newsList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadComplete(false);
                }
            } else {
                getV().setLoadComplete(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Failures leave load-more on, unlike an unsuccessful server reply, which turns it off; a
        // failed refresh also shows the error state.
        if (requestCode == REQUEST_REFRESH) {
            getV().setLoadComplete(true);
            getV().showLoadError(throwable.getMessage());
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        }
    }
}
