/*
 * Fetches the chapter catalog of one brand-mall product for the current user and hands it to the
 * fragment. setProduct must be called first, because the request reads the product id. The
 * fragment's refresh indicator is stopped on success and on failure.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductCatalogEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductCatalogFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductCatalogPresenter extends BasePresenter<BrandMallProductCatalogFragment>
        implements ResponseCallback {

    private final int REQUEST_BRAND_MALL_PRODUCT_CATALOG = 1;
    private BrandMallProductEntity product;

    public BrandMallProductCatalogPresenter() {
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    /**
     * 获取品牌商城商品目录
     */
    public void getBrandProductCatalogInfo() {
        // 获取列表数据
        HttpApi.getBrandMallProductCatalogInfo(this, REQUEST_BRAND_MALL_PRODUCT_CATALOG,
                AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG) {
            // Stopped before the success check, so an unsuccessful response also ends the refresh.
            getV().setRefreshFinish();

            BrandMallProductCatalogEntity.ResponseEntity entity = (BrandMallProductCatalogEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setBrandMallProductCatalogInfo(entity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The toast uses the fragment's host activity as its context.
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG) {
            getV().setRefreshFinish();
        }
    }
}
