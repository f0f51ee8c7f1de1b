/*
 * Loads a shop's newest products ten at a time for its fragment, replacing the list on refresh and
 * appending on load-more. The view calls getBrandMallShopNewProductList with REQUEST_REFRESH or
 * REQUEST_LOAD_MORE and its page index. onSuccess or onFail then routes the reply by that code.
 * Paging stays open only while each reply holds a full page of ten.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopNewProductFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallShopNewProductPresenter extends BasePresenter<BrandMallShopNewProductFragment> implements ResponseCallback {

    private String shopId;

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void getBrandMallShopNewProductList(int reqCode, int pages) {
        // The page size here is 10, so the offset is pages times 10: page 2 requests items 20 to
        // 29. The size checks in onSuccess use the same 10 and must change along with it.
        HttpApi.getBrandMallShopNewProductList(this, reqCode, shopId, pages * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int reqCode, T response) {
        if (reqCode == REQUEST_REFRESH) {
            BrandMallProductEntity.ResponseEntity res = (BrandMallProductEntity.ResponseEntity) response;
            if (res.isSUCCESS()) {
                List<BrandMallProductEntity> list = res.getProductList();
                if (list != null && !list.isEmpty()) {
                    getV().setBrandMallList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // A full first page resets the view's page counter and keeps load-more on;
                        // a shorter one, say 7 items, turns it off.
                        getV().resetPages();
                    }
                    return;
                }
                getV().setBrandMallList(new ArrayList<BrandMallProductEntity>());
            }
            // Unsuccessful or empty responses end paging; only unsuccessful ones keep the current
            // list.
            getV().setLoadFinish(false);
        } else if (reqCode == REQUEST_LOAD_MORE) {
            BrandMallProductEntity.ResponseEntity res = (BrandMallProductEntity.ResponseEntity) response;
            if (res.isSUCCESS()) {
                List<BrandMallProductEntity> list = res.getProductList();
                if (list != null && !list.isEmpty()) {
                    getV().addBrandMallList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // During load-more, a failed flag, a null list or an empty list each end paging
            // without touching the items already shown.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int reqCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        // After a network error, loading is re-enabled for either list code, so a later scroll or
        // pull can retry.
        if (reqCode == REQUEST_REFRESH || reqCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }

}
