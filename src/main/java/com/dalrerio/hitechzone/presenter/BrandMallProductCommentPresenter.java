/*
 * Loads a product's comments ten at a time and feeds them into a fragment's list. The view calls
 * getBrandMallProductCommentList with REQUEST_REFRESH or REQUEST_LOAD_MORE and its own page
 * number. Because the presenter is also the network callback, onSuccess and onFail tell the two
 * requests apart by that code. A refresh replaces the list and calls resetPages, while a load-more
 * appends and calls addPages, so the page counter lives in the view. setProduct must run before
 * any request, since the product id is read from the stored product.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductCommentEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductCommentFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallProductCommentPresenter extends BasePresenter<BrandMallProductCommentFragment> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private BrandMallProductEntity product = null;

    public BrandMallProductCommentPresenter() {

    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public BrandMallProductEntity getProduct() {
        return product;
    }

    public void getBrandMallProductCommentList(int requestCode, int page) {
        // Requests ten comments starting at offset page × 10, so page 0 covers items 0–9 and page
        // 3 covers items 30–39. The cached user id is sent as a string.
        HttpApi.getBrandMallProductCommentList(this, requestCode, product.getProductId(), String.valueOf(AppUserCacheInfo.getUserId()), page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            BrandMallProductCommentEntity.ResponseEntity responseEntity = (BrandMallProductCommentEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductCommentEntity> commentList = responseEntity.getDATA();
                // The buy flag is passed on after every successful refresh, even when no comments
                // came back.
                getV().setBuy(responseEntity.isBuy());
                if (commentList != null && !commentList.isEmpty()) {
                    getV().setCommentList(commentList);
                    // A short page of fewer than ten items sets the load flag false and leaves the
                    // page counter alone. Exactly ten sets it true and lets the view reset its
                    // count.
                    if (commentList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                } else {
                    // A null or empty result still clears the view by handing it a new empty list.
                    getV().setCommentList(new ArrayList<BrandMallProductCommentEntity>());
                    getV().setLoadComplete(false);
                }
            } else {
                getV().setLoadComplete(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            BrandMallProductCommentEntity.ResponseEntity responseEntity = (BrandMallProductCommentEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setBuy(responseEntity.isBuy());
                List<BrandMallProductCommentEntity> commentList = responseEntity.getDATA();
                if (commentList != null && !commentList.isEmpty()) {
                    // Load-more appends instead of replacing. Only a full page of ten advances the
                    // view's counter through addPages.
                    getV().addCommentList(commentList);
                    if (commentList.size() < 10) {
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
        // The failure message is toasted with the fragment's activity as context. For either list
        // request the load flag is then set true, unlike a failed SUCCESS check, which sets it
        // false.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        }
    }
}
