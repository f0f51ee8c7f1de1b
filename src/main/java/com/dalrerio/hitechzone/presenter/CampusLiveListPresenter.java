/*
 * Loads a paged list of campus live items for a fragment, for the live type chosen through
 * setLiveType. Requests go out only after the fragment has flagged itself both created and
 * visible. Each reply is routed by request code to replace or append rows. Refresh also drives the
 * fragment's content, empty and error states and marks data as loaded, while load-more only
 * appends. Paging stays open only while a reply carries a full 20 items.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.CampusLiveEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.CampusLiveListFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class CampusLiveListPresenter extends BasePresenter<CampusLiveListFragment> implements ResponseCallback {

    /**
     * The view passes these request codes in, and onSuccess and onFail match against them; any
     * other code gets no handling.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;

    /**
     * Starts at 1 and is sent unchanged in every request until setLiveType changes it.
     */
    private int liveType = 1;
    private boolean isVisibleToUser = false;
    private boolean isCreated = false;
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

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void getCampusLiveList(int reqCode, int pages) {
        KLog.i("isCreated:" + isCreated);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // An early return drops the call rather than queuing it, so it has to be repeated once
        // both flags are true.
        if (!isCreated) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        // Only an offset of pages times 20 is sent, so page 1 starts at item 20. The call passes
        // no page size, but the checks in onSuccess assume 20 per page.
        HttpApi.getCampusLiveList(this, reqCode, entity.getID(), entity.getUNITID(), liveType, pages * 20, this);
    }

    @Override
    public <T> void onSuccess(int reqCode, T response) {
        if (reqCode == REQUEST_REFRESH) {
            CampusLiveEntity.CampusLiveResponseEntity res = (CampusLiveEntity.CampusLiveResponseEntity) response;
            if (res.isSUCCESS()) {
                List<CampusLiveEntity> list = res.getLIST();
                if (list != null && !list.isEmpty()) {
                    // Only a non-empty refresh marks data as loaded; load-more never sets the
                    // flag.
                    setLoadData(true);
                    getV().showLoadContent();
                    getV().setLiveList(list);
                    if (list.size() < 20) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().resetPages();
                        getV().setLoadComplete(true);
                    }
                    return;
                }
                // An empty refresh shows the empty state and clears the rows, while a false flag
                // skips both and keeps the current rows; either way, paging then ends.
                getV().showLoadEmpty();
                getV().setLiveList(new ArrayList<CampusLiveEntity>());
            }
            getV().setLoadComplete(false);
        } else if (reqCode == REQUEST_LOAD_MORE) {
            CampusLiveEntity.CampusLiveResponseEntity res = (CampusLiveEntity.CampusLiveResponseEntity) response;
            if (res.isSUCCESS()) {
                List<CampusLiveEntity> list = res.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addLiveList(list);
                    if (list.size() < 20) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().addPages();
                        getV().setLoadComplete(true);
                    }
                    return;
                }
            }
            // On load-more, a false flag or a null or empty list ends paging and leaves the
            // existing rows and page counter as they were.
            getV().setLoadComplete(false);
        }
    }

    @Override
    public void onFail(int reqCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        // A failed refresh shows the error state as well as the toast, while a failed load-more
        // keeps the rows and only re-enables loading.
        if (reqCode == REQUEST_REFRESH) {
            getV().setLoadComplete(true);
            getV().showLoadError(e.message);
        } else if (reqCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        }
    }
}
