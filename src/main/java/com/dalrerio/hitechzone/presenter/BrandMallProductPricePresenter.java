/*
 * Loads a product's price information for a fragment, replaces the stored product with the
 * server's copy and keeps the share link from the same reply. getShareUrl returns null until a
 * successful reply has arrived. getProduct returns whatever was last set or received.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductPriceFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductPricePresenter extends BasePresenter<BrandMallProductPriceFragment> implements ResponseCallback {
    private final int REQUEST_BRAND_MALL_PRODUCT_PRICE = 1;
    private BrandMallProductEntity product;
    private String shareUrl;

    public BrandMallProductPricePresenter() {

    }

    @Override
    public BrandMallProductPriceFragment getV() {
        return super.getV();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public BrandMallProductEntity getProduct() {
        return product;
    }

    public void getBrandMallProductPriceInfo() {
        // Sends the cached user id together with the product id, so setProduct must be called
        // first.
        HttpApi.getBrandMallProductPriceInfo(this, REQUEST_BRAND_MALL_PRODUCT_PRICE, AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_PRICE) {
            // Refresh ends before the SUCCESS check, so a rejected reply still stops the indicator
            // while leaving product and shareUrl untouched.
            getV().setRefreshFinish();
            BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // The field is overwritten with the returned product, so later requests and
                // getProduct use the server's version.
                product = responseEntity.getProduct();
                getV().setBrandMallProductInfo(responseEntity.getProduct());
                shareUrl = responseEntity.getShareUrl();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The failure message is toasted with the fragment's activity as context before the
        // refresh is ended.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_PRICE) {
            getV().setRefreshFinish();
        }
    }
}
