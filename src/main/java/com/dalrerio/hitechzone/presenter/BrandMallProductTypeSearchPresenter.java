/*
 * Lists products matching a search id, class id and subject id taken from the launching intent,
 * ten at a time, for an activity. handleIntent must run before getBandMallProductList so the three
 * ids are filled in. The request code chosen by the view comes back to onSuccess: REQUEST_REFRESH
 * replaces the list and may call resetPages, while REQUEST_LOAD_MORE appends and may call
 * addPages. The view owns the page count.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductTypeSearchActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallProductTypeSearchPresenter extends BasePresenter<BrandMallProductTypeSearchActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private String searchId = "";
    private String classId = "";
    private String subjectId = "";

    public BrandMallProductTypeSearchPresenter() {

    }

    public void handleIntent(Intent intent) {
        // Any extra missing from the intent leaves its field null, replacing the empty-string
        // default.
        searchId = intent.getStringExtra("search_id");
        classId = intent.getStringExtra("class_id");
        subjectId = intent.getStringExtra("subject_id");
    }

    public void getBandMallProductList(int requestCode, int page) {
        // All three ids are sent with offset page × 10 and limit 10, so page 1 asks for items
        // 10–19.
        HttpApi.getBrandMallProductByType(this, requestCode, searchId, classId, subjectId, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> list = responseEntity.getProductList();
                if (list != null && !list.isEmpty()) {
                    getV().setBrandMallList(list);
                    // A page shorter than ten sets the finish flag false and leaves paging alone.
                    // A full page of ten sets it true and resets the view's page count.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // An empty or null result clears the view with a new empty list instead of
                    // leaving old items.
                    getV().setBrandMallList(new ArrayList<BrandMallProductEntity>());
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> list = responseEntity.getProductList();
                if (list != null && !list.isEmpty()) {
                    // New items are appended. Only a full page of ten moves the page count
                    // forward.
                    getV().addBrandMallList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                // A reply whose SUCCESS is false sets the flag false without touching the list.
                getV().setLoadFinish(false);
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // On failure the error is toasted and both list requests set the finish flag true.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
