/*
 * Loads brand-mall products for the view in pages of 10: the group's list, or that shop's products
 * when a shop id is set. A refresh replaces the view's list and a load-more appends to it. A page
 * shorter than 10 turns further loading off, while a full page keeps it on and resets (refresh) or
 * advances (load more) the view's page counter. The group and shop setters should run before
 * getBrandMallMoreList, since the request reads both.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallMoreActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallMorePresenter extends BasePresenter<BrandMallMoreActivity>
        implements ResponseCallback {

    /**
     * These codes are passed through the request and pick the replace or append path in onSuccess.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String groupId;
    private String shopId;

    public BrandMallMorePresenter() {

    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 获取品牌商城更多列表信息
     *
     * @param page        页数
     * @param requestCode 刷新或加载更多
     */
    public void getBrandMallMoreList(int requestCode, int page) {
        if (TextUtils.isEmpty(shopId)) {
            // The offset is page * 10 with 10 items per request, so page 2 asks for items 20 to
            // 29.
            HttpApi.getBrandMallMoreList(this, requestCode, groupId, page * 10, 10, this);
        } else {
            // 获取店铺课程列表
            HttpApi.getBrandMallShopProductList(this,requestCode, shopId, groupId, 1, 2, page * 10, 10, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        if (requestCode == REQUEST_REFRESH) {
            BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> moreList = responseEntity.getProductList();
                if (moreList != null && !moreList.isEmpty()) {
                    getV().setBrandMallList(moreList);
                    // With fewer than 10 items, for example 7, this was the last page and loading
                    // is turned off.
                    if (moreList.size() < 10) {
                        // 加载完成
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // 列表恢复到初始页码
                        getV().resetPages();
                    }
                    return;
                }
                // A successful refresh with a null or empty list clears the view. An unsuccessful
                // refresh leaves the list alone, and both cases turn loading off.
                getV().setBrandMallList(new ArrayList<BrandMallProductEntity>());
            }
            getV().setLoadFinish(false);

        } else if (requestCode == REQUEST_LOAD_MORE) {
            BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> moreList = responseEntity.getProductList();
                if (moreList != null && !moreList.isEmpty()) {
                    getV().addBrandMallList(moreList);
                    if (moreList.size() < 10) {
                        // 加载完成
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // 页码加一
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or unsuccessful load-more keeps the shown list and turns loading off, and
            // the page counter doesn't move.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // After a network failure, loading is turned back on so the user can retry the same
            // page.
            getV().setLoadFinish(true);
        }
    }
}
