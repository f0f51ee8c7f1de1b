/*
 * Loads a paged list of points-shop products for one gift type and feeds it to the list screen.
 * handleIntent must run first: it stores the gift type that every later list request sends, and it
 * sets the screen title. The caller chooses request code 1 to replace the shown list or code 2 to
 * append to it. Both paths read only the first group's gifts and report back through setLoadFinish
 * and the page counter.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserPointsProductActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserPointsProductAllPresenter extends BasePresenter<UserPointsProductActivity> implements ResponseCallback {
    /**
     * Gift type read from the launching intent; it stays 0 if the extra is absent or handleIntent
     * has not run.
     */
    private int giftType;

    public void handleIntent(Intent intent) {
        giftType = intent.getIntExtra("gift_type", 0);
        String typeTitle = intent.getStringExtra("type_title");
        getV().setTitleText(typeTitle);
    }

    public void getUserPointsProductList(int request, int loadPage) {
        // The fourth and fifth arguments are loadPage × 10 and 10, so page 0 sends 0 and 10 and
        // page 2 sends 20 and 10. The request code is passed back to onSuccess or onFail
        // unchanged.
        HttpApi.getPointsProductList(this, request, giftType, loadPage * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == 1) {
            UserPointsProductEntity.ResponseEntity responseEntity =
                    (UserPointsProductEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsProductEntity.GroupEntity> groupEntityList = responseEntity.getDATA();
                // Only the first group's gifts are used, and a null or empty group list is treated
                // the same as having no gifts.
                List<UserPointsProductEntity> pointsProductEntityList = (groupEntityList == null || groupEntityList.isEmpty())
                        ? null : groupEntityList.get(0).getGifts();
                if (pointsProductEntityList != null && !pointsProductEntityList.isEmpty()) {
                    getV().setPointsProductList(pointsProductEntityList);
                    // A batch under 10 items passes false and leaves the page counter alone. A
                    // batch of 10 or more passes true and calls resetPages, so 10 results on a
                    // refresh reset paging while 4 results do not.
                    if (pointsProductEntityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // An empty or missing batch still replaces the list with an empty one, so rows
                    // from an earlier load are cleared.
                    getV().setPointsProductList(new ArrayList<UserPointsProductEntity>());
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == 2) {
            UserPointsProductEntity.ResponseEntity responseEntity =
                    (UserPointsProductEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsProductEntity.GroupEntity> groupEntityList = responseEntity.getDATA();
                List<UserPointsProductEntity> pointsProductEntityList = (groupEntityList == null || groupEntityList.isEmpty())
                        ? null : groupEntityList.get(0).getGifts();
                if (pointsProductEntityList != null && !pointsProductEntityList.isEmpty()) {
                    getV().addPointsProductList(pointsProductEntityList);
                    // When appending, a full batch of 10 advances the page counter with addPages,
                    // while a short batch passes false.
                    if (pointsProductEntityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // A transport failure passes true for both list codes, while an unsuccessful response
        // passes false.
        if (requestCode == 1 || requestCode == 2) {
            getV().setLoadFinish(true);
        }
    }
}
