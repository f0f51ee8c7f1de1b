/*
 * Fetches one shop's home data for the shop home fragment and splits it between the fragment and
 * its hosting activity. getBrandMallShopInfo sends the cached user id and the shop id set through
 * setShopId. onSuccess then passes the navigation menu, logo and favorite state to the activity,
 * and the banners and product columns to the fragment.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallShopActivity;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopHomeFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallShopHomePresenter extends BasePresenter<BrandMallShopHomeFragment> implements ResponseCallback {

    private final int REQUEST_DATA = 1;
    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public void getBrandMallShopInfo() {
        HttpApi.getBrandMallShopInfo(this, REQUEST_DATA, AppUserCacheInfo.getUserId(), shopId, this);
    }

    @Override
    public <T> void onSuccess(int reqCode, T response) {
        if (reqCode == REQUEST_DATA) {
            // The refresh indicator is stopped before the reply is checked, so it also ends when
            // the flag is false or the data is null.
            getV().setRefreshFinish();
            BrandMallShopEntity.ResponseEntity res = (BrandMallShopEntity.ResponseEntity) response;
            if (res.isSUCCESS()) {
                BrandMallShopEntity.DATAEntity data = res.getDATA();
                if (data != null) {
                    ((BrandMallShopActivity) getV().getActivity()).setShopMenuInfo(data.getNavigaList());
                    ((BrandMallShopActivity) getV().getActivity()).setShopInfo(data.getLogo(), data.getFavoriteStaus() == 1);
                    getV().addShopBannerList(data.getPosterList());
                    getV().addShopProductList(data.getColList());
                }
            }
        }
    }

    @Override
    public void onFail(int reqCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        if (reqCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
