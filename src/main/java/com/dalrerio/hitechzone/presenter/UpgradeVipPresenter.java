/*
 * Handles buying a membership. getGenerationPay fetches the price info and passes it to the
 * activity; createPayOrder then places an Alipay or WeChat Pay order for the entity given through
 * setBuyInfo. createPayOrder does nothing until setBuyInfo has stored a non-null entity. The order
 * reply reads that same entity again, so it has to stay set until the reply arrives. Order replies
 * are raw JSON strings parsed with Gson and checked on their SUCCESS field before the payment
 * helper or an error toast takes over.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.GenerationPayEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.OrderPayUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UpgradeVipActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

@Deprecated
public class UpgradeVipPresenter extends BasePresenter<UpgradeVipActivity> implements ResponseCallback {

    /**
     * onSuccess picks how to read the reply by these codes: the price reply is a typed entity,
     * while both order replies are JSON strings.
     */
    private final int REQUEST_VIP_PAY = 1;
    private final int REQUEST_PAY_WECHAT = 2;
    private final int REQUEST_PAY_ALI = 3;

    /**
     * Stored by setBuyPosition; -1 until it is set.
     */
    private int buyPosition = -1;
    private GenerationPayEntity buyInfo = null;

    public void setBuyInfo(GenerationPayEntity buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyPosition(int buyPosition) {
        this.buyPosition = buyPosition;
    }

    public void getGenerationPay() {
        HttpApi.getGenerationPay(this, REQUEST_VIP_PAY, AppUserCacheInfo.getUserInfo(), this);
    }

    public void createPayOrder(int payType) {
        if (buyInfo != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // A LOGINTYPE of 2 sends 2, and any other value sends 3.
            int osType = userInfo.getLOGINTYPE() == 2 ? 2 : 3;
            int requestCode;
            // A payType of 1 routes the reply to the Alipay branch; any other value routes it to
            // WeChat. payType itself is also forwarded unchanged.
            if (payType == 1) {
                requestCode = REQUEST_PAY_ALI;
            } else {
                requestCode = REQUEST_PAY_WECHAT;
            }
            // The user's ID and NAME are sent both inside userInfo and as separate arguments; the
            // remaining literal arguments are the same for every order.
            HttpApi.createPayOrder(this, requestCode, userInfo, buyInfo.getID(),
                    buyInfo.getNAME(), "", 1, buyInfo.getPRICE(), 0, payType, osType, userInfo.getID(), userInfo.getNAME(), 0, "0", "0", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_VIP_PAY) {
            // 获取价格成功
            getV().setRefreshFinish();
            GenerationPayEntity.ResponseEntity responseEntity = (GenerationPayEntity.ResponseEntity) response;
            // A failed success flag still ends the refresh above but leaves the price info
            // unchanged.
            if (responseEntity.isSUCCESS()) {
                getV().setGenerationPayInfo(responseEntity);
            }
        } else if (requestCode == REQUEST_PAY_ALI) {
            // 创建支付宝订单的返回
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            // The reply must carry a SUCCESS boolean; when it is false, the DESC string is shown
            // instead.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // The price is divided by 100 as a float for display, e.g. a PRICE of 1999 passes
                // "19.99". buyInfo is the entity that was set before the order was created.
                OrderPayUtil.handleAliPay(getV(), buyInfo.getNAME(), String.valueOf((buyInfo.getPRICE() / 100.0f)), jsonObject);
            } else {
                String errorDesc = jsonObject.get("DESC").getAsString();
                ToastUtil.toastMessage(getV(), errorDesc);
            }
        } else if (requestCode == REQUEST_PAY_WECHAT) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // The WeChat helper receives the whole parsed reply object.
                OrderPayUtil.handleWeChatPay(getV(), jsonObject);
            } else {
                String errorDesc = jsonObject.get("DESC").getAsString();
                ToastUtil.toastMessage(getV(), errorDesc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Only the price request ends the refresh; a failed order just shows the toast.
        if (requestCode == REQUEST_VIP_PAY) {
            getV().setRefreshFinish();
        }
    }

}
