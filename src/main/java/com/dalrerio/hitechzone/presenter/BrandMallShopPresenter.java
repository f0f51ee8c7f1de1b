/*
 * Holds the current shop for the shop activity and sends collect and cancel-collect requests for
 * it. setShop must run before the collect calls and before updateShopEntity, since all of them
 * read the shop field without a null check. Both requests return a raw JSON string, and its
 * SUCCESS flag decides the collect state shown and which toast appears.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallShopActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallShopPresenter extends BasePresenter<BrandMallShopActivity> implements ResponseCallback {

    private BrandMallShopEntity shop;

    public void setShop(BrandMallShopEntity shop) {
        this.shop = shop;
        // Storing the shop also pushes it to the view at once, so the view must already be
        // attached when this is called.
        getV().setShopInfo(shop);
    }

    public BrandMallShopEntity getShop() {
        return shop;
    }

    public void updateShopEntity(BrandMallShopEntity.ShopSummaryEntity summary) {
        if (summary != null) {
            shop.setShopName(summary.getShopName());
            shop.setShopIco(summary.getShopUrl());
            // The counts arrive as strings. If the browse count fails to parse, the catch skips
            // the favorite count as well, leaving both unchanged, while the credit level is still
            // copied.
            try {
                shop.setBrowCounts(Integer.parseInt(summary.getBrowCounts()));
                shop.setFavorCounts(Integer.parseInt(summary.getFavorCounts()));
            } catch (Exception e) {

            }
            shop.setCreditLevel(summary.getCreditLevel());
        }
    }

    private final int REQUEST_COLLECT = 1;
    private final int REQUEST_CANCEL = 2;

    public void collectBrandMallShop() {
        HttpApi.collectBrandMall(this, REQUEST_COLLECT, AppUserCacheInfo.getUserId(), "1", "0",
                "", "", "0", shop.getShopId(), shop.getShopName(), shop.getShopIco(), this);
    }

    public void cancelCollectBrandMallShop() {
        HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL, AppUserCacheInfo.getUserId() + "", "1", "0",
                shop.getShopId(), this);
    }

    @Override
    public <T> void onSuccess(int reqCode, T response) {
        // Both codes expect the reply as a JSON string. The select control is re-enabled before
        // the branch, so it comes back whatever the result.
        JsonObject obj = new Gson().fromJson((String) response, JsonObject.class);
        getV().setSelectEnable(true);
        if (reqCode == REQUEST_COLLECT) {
            // The view switches to selected only when the server flag is true; otherwise it keeps
            // its state and shows the fixed failure message.
            if (obj.get("SUCCESS").getAsBoolean()) {
                getV().setCollectSelected(true);
                ToastUtil.toastMessage(getV(), "收藏成功");
            } else {
                ToastUtil.toastMessage(getV(), "收藏失败");
            }
        } else if (reqCode == REQUEST_CANCEL) {
            if (obj.get("SUCCESS").getAsBoolean()) {
                getV().setCollectSelected(false);
                ToastUtil.toastMessage(getV(), "取消收藏成功");
            } else {
                ToastUtil.toastMessage(getV(), "取消收藏失败");
            }
        }
    }

    @Override
    public void onFail(int reqCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        // This repeats the re-enable step from onSuccess, so a network error does not leave the
        // collect control disabled.
        if (reqCode == REQUEST_COLLECT || reqCode == REQUEST_CANCEL) {
            getV().setSelectEnable(true);
        }
    }
}
