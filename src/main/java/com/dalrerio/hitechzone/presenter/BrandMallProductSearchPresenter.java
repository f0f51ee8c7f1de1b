/*
 * Searches products by keyword ten at a time and fills an activity's list. The activity passes
 * REQUEST_REFRESH or REQUEST_LOAD_MORE plus its page number, and the same code comes back to
 * onSuccess or onFail to choose between replacing and appending. A refresh calls resetPages after
 * a full page, and a load-more calls addPages, so the page count is kept by the view. setKey sets
 * the keyword used by every later request.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductSearchActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallProductSearchPresenter extends BasePresenter<BrandMallProductSearchActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    /**
     * Starts as an empty string, so a search made before setKey sends an empty keyword.
     */
    private String key = "";

    public BrandMallProductSearchPresenter() {

    }

    public void setKey(String key) {
        this.key = key;
    }

    public void searchBrandMallProductList(int requestCode, int page) {
        // The offset is page × 10 with a limit of 10, so page 2 asks for items 20–29.
        HttpApi.searchBrandMallProductList(this, requestCode, key, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> list = responseEntity.getProductList();
                if (list != null && !list.isEmpty()) {
                    getV().setBrandMallList(list);
                    // Fewer than ten results sets the finish flag false with no page change.
                    // Exactly ten sets it true and resets the view's page count.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // A null or empty result replaces the list with a new empty one, so stale
                    // results from an earlier keyword disappear.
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
                    // Appends the new results, and only a full page of ten advances the page count
                    // through addPages.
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
                getV().setLoadFinish(false);
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // After the error toast, both list requests set the finish flag true, whereas a failed
        // SUCCESS check sets it false.
        if (requestCode == REQUEST_LOAD_MORE || requestCode == REQUEST_REFRESH) {
            getV().setLoadFinish(true);
        }
    }
}
