/*
 * Loads the brand mall home data (banners, column lists and shop id) and decides what the right
 * toolbar action does. shopId stays null until a successful response supplies one. While it is
 * empty, the right action opens the order record screen; otherwise the view shows its menu.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallActivity;
import com.dalrerio.hitechzone.view.activity.MyOrderRecordActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallPresenter extends BasePresenter<BrandMallActivity> implements ResponseCallback {

    private final int REQUEST_GET_BRAND_MALL = 1;

    private String shopId = null;

    public BrandMallPresenter() {
    }

    public String getShopId() {
        return shopId;
    }

    public void handleClickRightMenu() {
        if (TextUtils.isEmpty(shopId)) {
            Intent intent = new Intent(getV(), MyOrderRecordActivity.class);
            intent.putExtra("is_product", true);
            ActivityUtils.startActivity(intent);
        } else {
            // 显示menu
            getV().showRightMenu();
        }
    }

    /**
     * 获取品牌商城信息
     */
    public void getBrandMallInfo() {
        // Passes the whole cached user info to the request, and the result comes back under
        // REQUEST_GET_BRAND_MALL.
        HttpApi.getBrandMallInfo(this, REQUEST_GET_BRAND_MALL, AppUserCacheInfo.getUserInfo(), this);
    }



    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The refresh indicator is stopped before the success check, so it stops even on an
        // unsuccessful response.
        if (requestCode == REQUEST_GET_BRAND_MALL) {
            // 停止刷新
            getV().setRefreshFinish();
            BrandMallProductEntity.ResponseEntity entity = (BrandMallProductEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {

                getV().setBannerList(entity.getDATA().getActList());

                getV().setBrandMallData(entity.getDATA().getColList());

                // The response can set shopId to null or empty, which switches the right action
                // back to the order record screen.
                shopId = entity.getDATA().getShopId();
                getV().setRightMenu(shopId);
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Failures are toasted for any code, but only this request's refresh state is reset.
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == REQUEST_GET_BRAND_MALL) {
            // 停止刷新
            getV().setRefreshFinish();
        }
    }

}
