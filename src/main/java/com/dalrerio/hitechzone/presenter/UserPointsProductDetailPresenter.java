/*
 * Shows one points-shop product and lets the user exchange points for it. handleIntent must run
 * first: it takes the product parcelled into the intent, shows it at once, and keeps it as the
 * data both requests rely on; with no product, both requests do nothing. Request 1 refreshes the
 * product from the server and replaces the stored copy. Request 2 submits the exchange for the
 * current user and the product ID.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserPointsProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class UserPointsProductDetailPresenter
        extends BasePresenter<UserPointsProductDetailActivity> implements ResponseCallback {
    private UserPointsProductEntity data;

    public void handleIntent(Intent intent) {
        data = intent.getParcelableExtra("data");
        getV().setUserPointsProductInfo(data);
    }

    public void getUserPointsProductById() {
        if (data != null) {
            // Code 1 routes the reply to the refresh branch of onSuccess, which also stops the
            // refresh indicator.
            HttpApi.getUserPointsProductById(this, 1, data.getID(), this);
        }
    }

    public void userPointsExchangeGift() {
        if (data != null) {
            // The loading dialog opened here is closed by code 2 in both onSuccess and onFail.
            getV().showLoadingDialog("请求中...");
            HttpApi.userPointsExchangeGift(this, 2,
                    AppUserCacheInfo.getUserId(), data.getID(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == 1) {
            getV().setRefreshFinish();
            UserPointsProductEntity.ResponseEntity responseEntity =
                    (UserPointsProductEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                UserPointsProductEntity pointsProductEntity = responseEntity.getData();
                if (pointsProductEntity != null) {
                    getV().setUserPointsProductInfo(pointsProductEntity);
                    // Replacing data means a later exchange uses the server's copy of the product;
                    // a null product keeps the old one.
                    data = pointsProductEntity;
                }
            }
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The exchange reply arrives as a raw JSON string, which Gson reads for its SUCCESS
            // flag and its DESC text.
            JsonObject jsonObject = gson.fromJson((String) responseData, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                // On success the event is posted before the screen closes. The DESC message is
                // shown for both outcomes.
                EventBus.getDefault().post(new UserEvent("event_points_exchange_ok", "ok"));
                getV().finish();
            }
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable);
        if (requestCode == 1) {
            getV().setRefreshFinish();
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
