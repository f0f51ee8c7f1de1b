/*
 * Drives the VIP upgrade screen. It loads package, feature and summary data, creates a prepay
 * record for the chosen package, and places a payment order through Alipay or WeChat Pay.
 * getUpgradeVipInfo sends three independent requests whose replies may arrive in any order, and
 * each fills its own part of the screen. prePayVipPackage returns a pay record that the screen
 * shows in a dialog; that record must then be passed to setPayData before createPayOrder, which
 * otherwise returns without doing anything. Request codes 1 to 6 tie each call to its branch in
 * onSuccess and onFail.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UpgradeVipFunctionEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPackageEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPayEntity;
import com.dalrerio.hitechzone.model.UpgradeVipSummaryEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.OrderPayUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserUpgradeVipActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserUpgradeVipPresenter extends BasePresenter<UserUpgradeVipActivity> implements ResponseCallback {

    /**
     * Prepay record whose ID, name, cost and kids go into the order, and whose price, amount and
     * memo build the Alipay description. It is null until setPayData is called.
     */
    private UpgradeVipPayEntity payData;

    public void setPayData(UpgradeVipPayEntity payData) {
        this.payData = payData;
    }

    public void getUpgradeVipInfo() {
        // The cached user's unit ID is read here, so a user must be cached before this runs.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        //显示出套餐信息、添加的功能信息
        HttpApi.getVipPackage(this, 1, AppUserCacheInfo.getUserInfo(), this);
        HttpApi.getUpgradeVipFunction(this, 2, userInfoEntity.getUNITID(), this);
        // Codes 1, 2 and 3 each go to their own branch. Only code 1 stops the refresh indicator,
        // on success and on failure alike.
        HttpApi.getUpgradeVipSummary(this, 3, this);
    }

    public void prePayVipPackage(UpgradeVipPackageEntity vipPackageEntity) {
        // The app's version name is sent as the last string argument.
        String mVersionCode = AppUtils.getAppVersionName();
        if (vipPackageEntity != null) {
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            getV().showLoadingDialog("加载中...");
            // Code 4 closes the loading dialog in both callbacks, and on success the whole reply
            // is handed to the pay dialog.
            HttpApi.prePayVipPackage(this, 4, vipPackageEntity.getId(),
                    String.valueOf(userInfoEntity.getID()), String.valueOf(userInfoEntity.getUNITID()),
                    mVersionCode + "", this);
        } else {
            ToastUtil.toastMessage(getV(), "请选择VIP套餐");
        }
    }

    public void createPayOrder(int payType) {
        if (payData == null) {
            return;
        }
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // A LOGINTYPE of 2 maps to account type 2; every other login type maps to 3.
        int accounttype = userInfoEntity.getLOGINTYPE() == 2 ? 2 : 3;
        // A payType of 1 sends code 5, which pays through Alipay; any other value sends code 6,
        // which pays through WeChat Pay. No loading dialog is shown for either code.
        HttpApi.createPayOrder(this, payType == 1 ? 5 : 6, userInfoEntity,
                payData.getId(), payData.getName(),
                "", 1, payData.getPaycost(),
                0, payType, accounttype, userInfoEntity.getID(), userInfoEntity.getNAME(),
                0, "0", payData.getKids(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == 1) {
            getV().setRefreshFinish();
            UpgradeVipPackageEntity.ResponseEntity responseEntity =
                    (UpgradeVipPackageEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UpgradeVipPackageEntity> groupEntities = responseEntity.getDATA();
                getV().setUserUpgradeVipInfo(groupEntities);
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
            }
        } else if (requestCode == 2) {
            UpgradeVipFunctionEntity.ResponseEntity responseEntity =
                    (UpgradeVipFunctionEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UpgradeVipFunctionEntity> functionEntityList = responseEntity.getDATA();
                getV().setUpgradeVipFunction(functionEntityList);
            }
        } else if (requestCode == 3) {
            UpgradeVipSummaryEntity.ResponseEntity responseEntity =
                    (UpgradeVipSummaryEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UpgradeVipSummaryEntity> summaryEntity = responseEntity.getDATA();
                getV().setUpgradeVipSummary(summaryEntity);
            }
        } else if (requestCode == 4) {
            getV().dismissLoadingDialog();
            UpgradeVipPayEntity.ResponseEntity responseEntity =
                    (UpgradeVipPayEntity.ResponseEntity) responseData;
            // The reply is passed on without its SUCCESS flag being checked.
            getV().showUpgradeVipPayDialog(responseEntity);
        } else if (requestCode == 5) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) responseData, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                // Price is divided by 100 as a float. Memo Gold, price 1990 and amount 2 give
                // "(Gold)  ¥19.9x2", and a paycost of 3980 is passed as "39.8".
                String orderDesc = "(" + payData.getMemo() + ")" + "  ¥" + payData.getPrice() / 100f + "x" + payData.getAmount();
                OrderPayUtil.handleAliPay(getV(), orderDesc,
                        payData.getPaycost() / 100f + "", jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == 6) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) responseData, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                // The whole parsed reply is handed to the WeChat Pay helper.
                OrderPayUtil.handleWeChatPay(getV(), jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Only codes 1 and 4 have screen state to reset; the message is shown for every code.
        if (requestCode == 1) {
            getV().setRefreshFinish();
        } else if (requestCode == 4) {
            getV().dismissLoadingDialog();
        }
    }
}
