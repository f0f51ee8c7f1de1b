/*
 * Loads a shop's activities ten at a time into a fragment's list. The fragment sends
 * REQUEST_REFRESH or REQUEST_LOAD_MORE with its page number, and onSuccess uses that code to
 * replace or append the list. Refresh calls resetPages and load-more calls addPages after a full
 * page, so the page count is tracked by the view. setShopId must be called first, because the id
 * is read on every request.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.BrandMallShopActivityEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopActivityFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallShopActivityPresenter extends BasePresenter<BrandMallShopActivityFragment> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private String shopId;

    public BrandMallShopActivityPresenter() {

    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void getBrandMallShopActivityList(int requestCode, int page) {
        // Offset is page × 10 with a limit of 10, so page 0 fetches items 0–9 of the shop's
        // activities.
        HttpApi.getBrandMallShopActivityList(this, requestCode, shopId, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            BrandMallShopActivityEntity.ResponseEntity responseEntity = (BrandMallShopActivityEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallShopActivityEntity> activityList = responseEntity.getDATA();
                if (activityList != null && !activityList.isEmpty()) {
                    getV().setShopActivityList(activityList);
                    // Fewer than ten activities sets the finish flag false. Exactly ten sets it
                    // true and resets the view's page count.
                    if (activityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // A null or empty result still replaces the list, with a new empty one.
                    getV().setShopActivityList(new ArrayList<BrandMallShopActivityEntity>());
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            BrandMallShopActivityEntity.ResponseEntity responseEntity = (BrandMallShopActivityEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallShopActivityEntity> activityList = responseEntity.getDATA();
                if (activityList != null && !activityList.isEmpty()) {
                    // Appends to the existing list, and only a full page of ten advances the page
                    // count.
                    getV().addShopActivityList(activityList);
                    if (activityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                // A reply whose SUCCESS is false sets the flag false and leaves the list as it
                // was.
                getV().setLoadFinish(false);
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The error is toasted with the fragment's activity as context, then the finish flag is
        // set true for either list request.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
