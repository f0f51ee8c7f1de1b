/*
 * Loads the one-card top-up page and creates payment orders for it. getloadSingleCardInfo derives
 * a user type code from the cached user's type name, shows a shared loading dialog and requests
 * the page data; the reply fills the activity's amount list, range list and detail views.
 * getCreateSingleCardPayOrder stores the amount and sends an order request whose code depends on
 * payType. The JSON string reply is then handed to the Alipay or WeChat pay helper by request
 * code.
 */
package com.dalrerio.hitechzone.presenter;

import android.widget.Toast;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.DepositEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.OrderPayUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.DepositActivity;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class DepositPresenter extends BasePresenter<DepositActivity> implements ResponseCallback {


    //记录充值金额，单位为分
    int payprice;
    /**
     * Request codes echoed back to onSuccess; the two order codes expect a raw JSON string, and
     * the card code expects a DepositEntity.
     */
    public final int REQUEST_WXPAY_ORDER=1; //微信支付
    public final int REQUEST_AIPAY_ORDER = 2;//支付宝支付
    public final int REQUEST_LOAD_CARD_INFO = 3;//一卡通

    /**
     * Created lazily by getloadSingleCardInfo and reused on later loads. The WeChat branch, the
     * card-info branch and onFail dismiss it.
     */
    LoadingDialog loadingDialog;
    OrderPayDialog orderPayDialog;

    String type;

    //获取一卡通首页数据
    public void getloadSingleCardInfo() {
        // Maps the cached user's type name to the code sent with the request: teacher gives "2",
        // parent gives "3", and any other name, including null, gives "1".
        if("教师".equals(AppUserCacheInfo.getUserInfo().getTYPENAME())){
            type="2";
        }else if("家长".equals(AppUserCacheInfo.getUserInfo().getTYPENAME())){
            type="3";
        }else{
            type="1";
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        loadingDialog.showLoadingDialog("加载中");
        HttpApi.getloadSingleCardInfo(this, REQUEST_LOAD_CARD_INFO, AppUserCacheInfo.getUserInfo().getID() + "", AppUserCacheInfo.getUserInfo().getUNITID() + "",type, this);
    }

    //创建支付订单
    public void getCreateSingleCardPayOrder(String openCardNo, String openCardType, String openCardAccountId,
                                                   String accountId, String accountName, String userId, String userName,
                                                   String body, String detail, String extraParams, int payType, String PAYPRICE,String ENTITY){

        // Integer.parseInt accepts only a whole number such as "5000" and throws
        // NumberFormatException otherwise, before any request is sent. A payType of 1 selects the
        // Alipay request code and any other value selects WeChat.
        payprice = Integer.parseInt(PAYPRICE);
        HttpApi.getCreateSingleCardPayOrder(this, payType == 1 ? REQUEST_AIPAY_ORDER : REQUEST_WXPAY_ORDER, openCardNo, openCardType,
                openCardAccountId, accountId, accountName, userId, userName, body, detail, extraParams, payType + "", PAYPRICE,ENTITY,this);
    }




    /**
     * 请求成功回调
     *
     * @param requestCode 请求码
     * @param response    请求结果
     */
    @Override
    public <T> void onSuccess(int requestCode, T response) {

        if (requestCode == REQUEST_AIPAY_ORDER) {
            // The order reply is a JSON string parsed with Gson. SUCCESS decides between launching
            // payment with the DATA object and toasting the DESC text.
            JsonObject JObject = new Gson().fromJson((String) response, JsonObject.class);
            if (JObject.get("SUCCESS").getAsBoolean()) { //支付宝充值
                JsonObject DATA = JObject.get("DATA").getAsJsonObject();

                // payprice / 100f converts the stored amount to a decimal: 5000 becomes 50.0,
                // which String.valueOf renders as "50.0".
                OrderPayUtil.handleAliPay(getV(), "一卡通充值", String.valueOf( payprice / 100f), DATA);
            } else {
                ToastUtil.toastMessage(getV(), JObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_WXPAY_ORDER) {
            // This branch dismisses the loading dialog before parsing the reply.
            loadingDialog.dismissLoadingDialog();
            JsonObject JObject = new Gson().fromJson((String) response, JsonObject.class);
            if (JObject.get("SUCCESS").getAsBoolean()) { //微信充值
                JsonObject DATA = JObject.get("DATA").getAsJsonObject();
                OrderPayUtil.handleWeChatPay(getV(),DATA);
            } else {
                ToastUtil.toastMessage(getV(), JObject.get("DESC").getAsString());
            }
        }else if(requestCode == REQUEST_LOAD_CARD_INFO) {
            // The card-info reply is already a DepositEntity. The amount and range lists are
            // passed separately, then the whole entity for the remaining views.
            loadingDialog.dismissLoadingDialog();
            DepositEntity depositEntity = (DepositEntity) response;
            if (depositEntity.isSUCCESS()) {     //如果返回成功
                List<DepositEntity.DATABean.AmountsBean> depositList=depositEntity.getDATA().getAmounts();  //充值金额集合

                List<DepositEntity.DATABean.InfoListBean> bodyList=depositEntity.getDATA().getInfoList();//充值区间集合
                getV().setBodyList(bodyList);
                getV().setDepositList(depositList);
                getV().setData(depositEntity);
            } else {
                // 失败
                Toast.makeText(getV(),depositEntity.getDESC(),Toast.LENGTH_SHORT).show();
                // On failure the activity hides its content view after the DESC toast.
                getV().setHideView();
            }
        }
    }

    /**
     * 请求失败回调
     *
     * @param requestCode 请求码
     * @param e           异常信息类
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure shows the message, then dismisses the shared loading dialog.
        ToastUtil.toastMessage(getV(),e.message);
        loadingDialog.dismissLoadingDialog();
    }
}
