/*
 * Checks a requested cash withdrawal against the user's available profit and submits it.
 * handleIntent must run first to load the profit from the intent, since every amount is checked
 * against it; without the extra, the profit stays 0 and every positive amount is refused. A valid
 * amount is sent as a whole number, and the screen closes when the JSON reply reports success.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserWithdrawCashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserWithdrawCashPresenter extends BasePresenter<UserWithdrawCashActivity> implements ResponseCallback {
    private final int REQUEST_WITHDRAW_CASH = 1;

    private float myProfit = 0;

    public float getMyProfit() {
        return myProfit;
    }

    public void handleIntent(Intent intent) {
        myProfit = intent.getFloatExtra("my_profit", 0);
        getV().setUserWithdrawCashInfo(myProfit);
    }

    public void userWithdrawCash(String withdrawCash) {
        if (TextUtils.isEmpty(withdrawCash)) {
            ToastUtil.toastMessage(getV(), "请输入提现金额");
            getV().editCashRequestFocus();
        } else {
            // Parsing uses Float.parseFloat, so input such as abc shows a format message and
            // stops.
            float cashValue = 0;
            try {
                cashValue = Float.parseFloat(withdrawCash);
            } catch (Exception e) {
                ToastUtil.toastMessage(getV(), "输入的金额格式不对");
                return;
            }
            // Checks run in order: positive, then within profit, then whole. With a profit of 100,
            // 0 is refused, 150 exceeds it, and 12.5 is refused because (int) 12.5 is 12. Both 12
            // and 12.0 pass and send 12.
            if (cashValue <= 0) {
                ToastUtil.toastMessage(getV(), "请输入提现金额");
            } else if (cashValue > myProfit) {
                ToastUtil.toastMessage(getV(), "提现金额超出能够提现的大小");
            } else if (cashValue != (int) cashValue) {
                ToastUtil.toastMessage(getV(), "提现金额只能为整数");
            } else {
                getV().showLoadingDialog("提现请求中...");
                HttpApi.userWithdrawCashMyProfit(this, REQUEST_WITHDRAW_CASH,
                        AppUserCacheInfo.getUserId(), (int) cashValue, this);
            }
        }
    }


    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == REQUEST_WITHDRAW_CASH) {
            // The dialog closes before parsing, so it goes away for both outcomes; only success
            // finishes the screen.
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) responseData, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "提现申请成功");
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_WITHDRAW_CASH) {
            getV().dismissLoadingDialog();
        }
    }
}
