/*
 * Searches pending payments for the user's unit and creates a payment order for the one the
 * activity has chosen. The activity must call setBuyInfo before createPayOrder, which does nothing
 * while buyInfo is null; the chosen entity's id, name and price go into the order. Replies return
 * to onSuccess by request code: search results refresh the list, and a successful order reply is
 * passed as a whole JSON object to the Alipay or WeChat helper.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.GenerationPayEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.OrderPayUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.GenerationPaymentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class GenerationPaymentPresenter extends BasePresenter<GenerationPaymentActivity> implements ResponseCallback {

    private final int REQUEST_SEARCH_GENERATION_PAY = 1;//根据条件查询所有代缴费信息
    private final int REQUEST_PAY_WECHAT = 2;//微信费用支付
    private final int REQUEST_PAY_ALI = 3;//支付宝费用支付
    private int buyPosition = -1;
    /**
     * Read again when the Alipay reply arrives, so a new setBuyInfo call before that reply changes
     * the name and price shown.
     */
    private GenerationPayEntity buyInfo = null;//需要缴费的
    public void setBuyInfo(GenerationPayEntity buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyPosition(int buyPosition) {
        this.buyPosition = buyPosition;
    }

    public void searchGenerationPay(String keyword) {
        // The unit id comes from the cached user, so only that unit's entries are searched for the
        // keyword.
        HttpApi.searchGenerationPay(this, REQUEST_SEARCH_GENERATION_PAY, keyword, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void createPayOrder(int payType) {
        if (buyInfo != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            int loginType;
            // Only a LOGINTYPE of 2 is passed through; every other value is sent as 3.
            if (userInfo.getLOGINTYPE() == 2) {
                loginType = 2;
            }else{
                loginType = 3;
            }
            // A payType of 1 picks the Alipay code and any other value picks WeChat; payType
            // itself is also sent with the order.
            int requestCode = payType == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT;
            HttpApi.createPayOrder(this, requestCode, userInfo, buyInfo.getID(),
                    buyInfo.getNAME(), "", 1, buyInfo.getPRICE(),
                    0, payType, loginType, userInfo.getID(), userInfo.getNAME(), 0,
                    "0", "0", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Each search reply, successful or not, first ends the activity's refresh state.
        if (requestCode == REQUEST_SEARCH_GENERATION_PAY) {
            getV().setRefreshFinish();
            GenerationPayEntity.ResponseEntity responseEntity =  (GenerationPayEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setGenerationPayInfo(responseEntity);
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
            }
        } else if (requestCode == REQUEST_PAY_ALI) {
            // Unlike the deposit presenter, the whole parsed reply is passed to the pay helpers,
            // not just its DATA field.
            JsonObject result = new Gson().fromJson(((String) response), JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {//调起支付宝支付
                // The price is divided by 100f for display: a price of 1999 is shown as "19.99".
                OrderPayUtil.handleAliPay(getV(), buyInfo.getNAME(), String.valueOf( buyInfo.getPRICE()/ 100f), result);
            } else {
                ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_PAY_WECHAT) {
            JsonObject result = new Gson().fromJson(((String) response), JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {//调起微信支付
                OrderPayUtil.handleWeChatPay(this.getV(), result);
            } else {
                ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        // Only a failed search ends the refresh state; order failures just show the toast.
        if (requestCode == REQUEST_SEARCH_GENERATION_PAY) {
            getV().setRefreshFinish();
        }
    }
}
