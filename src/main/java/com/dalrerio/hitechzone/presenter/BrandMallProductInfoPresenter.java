/*
 * Fetches a product's summary as a JSON object and hands its DATA object to a fragment. The
 * fragment's refresh is ended on both success and failure. setProduct must be called before
 * getBrandMallProductSummaryInfo, which reads the product id.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductInfoFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductInfoPresenter extends BasePresenter<BrandMallProductInfoFragment> implements ResponseCallback {
    private final int REQUEST_BRAND_MALL_PRODUCT_INFO = 1;
    private com.dalrerio.hitechzone.model.BrandMallProductEntity product;

    public BrandMallProductInfoPresenter() {

    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public void getBrandMallProductSummaryInfo() {
        HttpApi.getBrandMallProductSummaryInfo(this, REQUEST_BRAND_MALL_PRODUCT_INFO, product.getProductId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_INFO) {
            // The refresh is finished before parsing, so the indicator stops even when SUCCESS is
            // false. In that case the view receives no data.
            getV().setRefreshFinish();
            JsonObject responseObject = new Gson().fromJson((String) response, JsonObject.class);
            if (responseObject.get("SUCCESS").getAsBoolean()) {
                JsonObject dataObject = responseObject.get("DATA").getAsJsonObject();
                getV().setMallBrandSummaryInfo(dataObject);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The failure message is toasted with the fragment's activity as context, whatever the
        // request code.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_INFO) {
            getV().setRefreshFinish();
        }
    }
}
