/*
 * Fetches a one-card record for either the logged-in user or one of their children. getData picks
 * the path: login type 2 fetches the user's own record, and any other type first loads the child
 * list if none is cached, then picks the first child and chains into the record request. userId
 * and userName hold the person whose record is being fetched, and the view can change them through
 * the setters before calling getOneCardPassInfo. The latest record and the child list are kept
 * here for the activity to read.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.OneCardPassRecordEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.OneCardPassInfoActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class OneCardPassInfoPresenter extends BasePresenter<OneCardPassInfoActivity> implements ResponseCallback {

    public final int REQUEST_GET_CHILD_LIST = 0x0001;
    public final int REQUEST_GET_ONE_CARD_INFO = 0x0002;
    /**
     * Cached once the child list has loaded; it stays null until then, and getData skips the child
     * request while it holds entries.
     */
    private List<ChildEntity> childList;

    private long userId;
    private String userName;
    private int oneCardPassType;
    /**
     * The last record that loaded successfully; a failed reply clears the view but does not reset
     * this field.
     */
    private OneCardPassRecordEntity.DATAEntity oneCardPassData;

    public OneCardPassInfoPresenter() {
        childList = null;
        oneCardPassType = 0;
    }

    public void setOneCardPassType(int oneCardPassType) {
        this.oneCardPassType = oneCardPassType;
    }

    public int getOneCardPassType() {
        return oneCardPassType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public List<ChildEntity> getChildList() {
        return childList;
    }

    public OneCardPassRecordEntity.DATAEntity getOneCardPassData() {
        return oneCardPassData;
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getOneCardPassInfo() {
        // Uses whatever userId is set when it is called, whether that came from getData, the first
        // child or setUserId.
        HttpApi.getOneCardPassRecordInfo(this, REQUEST_GET_ONE_CARD_INFO, userId, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void getData() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Login type 2 is the only case that uses the logged-in user's own ID and name; every
        // other type goes through the child list.
        if (userInfoEntity.getLOGINTYPE() == 2) {
            userId = userInfoEntity.getID();
            userName = userInfoEntity.getNAME();
            getOneCardPassInfo();
        } else {
            // Once children are cached, later calls skip straight to the record request using the
            // current userId, so a child chosen through setUserId is kept.
            if (childList == null || childList.isEmpty()) {
                getParentChildList();
            } else {
                getOneCardPassInfo();
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestMode, T result) {
        if (requestMode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    childList = list;
                    // The first child becomes the default person, and the record request is
                    // chained at once, so a single getData call ends with a record.
                    ChildEntity childEntity = list.get(0);
                    this.userId = childEntity.getEMPID();
                    this.userName = childEntity.getEMPNAME();
                    getOneCardPassInfo();
                    return;
                }
            }

            // Reached both when the server reports failure and when it returns no children; the
            // refresh is stopped here because no second request follows.
            ToastUtil.toastMessage(getV(), "抱歉，没有找到您的子女信息");
            getV().setRefreshFinish();
        } else if (requestMode == REQUEST_GET_ONE_CARD_INFO) {
            getV().setRefreshFinish();
            OneCardPassRecordEntity.ResponseEntity responseEntity = (OneCardPassRecordEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                getV().scrollToTop();
                // The reply's getLIST returns a single record, not a list; it is stored before it
                // is handed to the view.
                oneCardPassData = responseEntity.getLIST();
                getV().setOneCardPassInfo(oneCardPassData);
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
                // Passing null clears any record already on screen, so a failed lookup doesn't
                // leave another person's record displayed.
                getV().setOneCardPassInfo(null);
            }
        }
    }

    @Override
    public void onFail(int requestMode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Either request can fail in the middle of a refresh, so both modes stop the refresh
        // indicator.
        if (requestMode == REQUEST_GET_CHILD_LIST || requestMode == REQUEST_GET_ONE_CARD_INFO) {
            getV().setRefreshFinish();
        }
    }
}
