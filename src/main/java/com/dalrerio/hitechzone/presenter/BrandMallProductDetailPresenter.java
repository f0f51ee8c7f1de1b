/*
 * Drives the product detail screen: it reads the product from the launching intent, shows its
 * thumbnail and buy button, and sends collect or cancel-collect requests for it. handleIntent must
 * run first, because both request methods dereference the stored product. Replies arrive as raw
 * JSON strings parsed with Gson, and only their SUCCESS field is read. The view's collect state
 * changes only on success, while the collect control is re-enabled after every reply and after a
 * failure of either request.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductDetailPresenter extends BasePresenter<BrandMallProductDetailActivity> implements ResponseCallback {
    private final int REQUEST_COLLECT = 1;
    private final int REQUEST_CANCEL = 2;
    private BrandMallProductEntity product = null;

    public BrandMallProductDetailPresenter() {

    }

    public void handleIntent(Intent intent) {
        // The product comes from the "product_info" extra. If that extra is absent, nothing is
        // shown and product stays null.
        product = intent.getParcelableExtra("product_info");
        if (product != null) {
            getV().loadBrandMallProductThumb(product.getProductImgUrl());
            // A price of zero or below picks the first label with true as the second argument. Any
            // positive price picks the other label with false.
            if (product.getPrice() <= 0) {
                getV().setBuyButtonText("立即观看", true);
            } else {
                getV().setBuyButtonText("立即购买", false);
            }
        }

    }

    public void collectBrandMallProduct() {
        // When the product has no shop detail, the shop id falls back to "0" and the shop name and
        // icon to empty strings. The discount price is sent in its string form.
        HttpApi.collectBrandMall(this, REQUEST_COLLECT, AppUserCacheInfo.getUserId(), "2", product.getProductId(), product.getProductName(), product.getProductImgUrl(), String.valueOf(product.getDiscountPrice()), product.getShopDetail() != null ? product.getShopDetail().getShopId() : "0", product.getShopDetail() != null ? product.getShopDetail().getShopName() : "", product.getShopDetail() != null ? product.getShopDetail().getShopIco() : "", this);
    }

    public void cancelCollectBrandMallProduct() {
        // Uses the same "0" shop-id fallback as the collect call, but here the user id is
        // converted to a string first.
        HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL, String.valueOf(AppUserCacheInfo.getUserId()), "2", product.getProductId(), product.getShopDetail() != null ? product.getShopDetail().getShopId() : "0", this);
    }

    public BrandMallProductEntity getProductEntity() {
        return product;
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Parsing happens before the request code is checked, so every reply reaching this method
        // must be a JSON object string.
        JsonObject responseObject = new Gson().fromJson((String) response, JsonObject.class);
        // Re-enabled before branching, so the control comes back whether or not the server
        // reported success.
        getV().setCollectEnabled(true);
        if (requestCode == REQUEST_COLLECT) {
            if (responseObject.get("SUCCESS").getAsBoolean()) {
                getV().setCollectState(true);
                ToastUtil.toastMessage(getV(), "收藏成功");
            } else {
                ToastUtil.toastMessage(getV(), "收藏失败");
            }
        } else if (requestCode == REQUEST_CANCEL) {
            if (responseObject.get("SUCCESS").getAsBoolean()) {
                getV().setCollectState(false);
                ToastUtil.toastMessage(getV(), "取消收藏成功");
            } else {
                ToastUtil.toastMessage(getV(), "取消收藏失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_COLLECT || requestCode == REQUEST_CANCEL) {
            getV().setCollectEnabled(true);
        }
    }
}
