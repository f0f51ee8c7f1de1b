/*
 * Starts payments from server order data. For Alipay it decrypts partner, seller, notify URL and
 * private key with DESCryptUtil, builds the quoted key="value" order string, signs it with
 * SignUtils, then runs PayTask on a new thread and posts the result through EventBus. For WeChat
 * it decrypts six fields and hands them to WeiXinUtil.weChatPay, returning its result. Alipay
 * failures end silently after reporting; WeChat is attempted even with some fields null.
 */
package com.dalrerio.hitechzone.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class OrderPayUtil {

    /**
     * 支付宝参数拼接
     */
    public static String getAliPayOrderInfo(String orderName, String body, String price
            , String partner, String seller, String orderNo, String notifyUrl) {
        //合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";
        //收款支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";
        //商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
        //商品名称
        orderInfo += "&subject=" + "\"" + orderName + "\"";
        //商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        //商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        //服务接口名称，固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        //支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        //参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        //未付款交易的超时时间，30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";

        // Keys always come out in this fixed order, for example
        // partner="p"&seller_id="s"&out_trade_no="n"..., and this exact string is what gets
        // signed.
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public static String getSignType() {
        // Appended after the sign field, outside the signed part.
        return "sign_type=\"RSA\"";
    }

    /**
     * 处理支付宝支付
     */
    public static void handleAliPay(final Activity activity, String typeName, String price, JsonObject result) {
        String orderInfo = null;
        String sign;
        // A null user is only dereferenced inside the try, so it ends up as sign = null and no
        // payment starts.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        try {
            //商品标题
            String title = typeName + "，学校：" + userInfoEntity.getUNITNAME();
            //商品描述（可空）
            String description = typeName + "，付款人：" + userInfoEntity.getNAME() + ",号码：" + userInfoEntity.getLOGINNAME();
            //支付宝合作ID
            String partner = DESCryptUtil.decryptContentWithKey(result.get("PARTNER").getAsString());
            //支付宝账号
            String seller = DESCryptUtil.decryptContentWithKey(result.get("SELLER").getAsString());
            //商户订单号
            String orderNo = result.get("ORDERID").getAsString();
            //异步通知地址
            String notify_url = DESCryptUtil.decryptContentWithKey(result.get("CALLBACKURL").getAsString());
            //按照规则将订单信息拼接成字符串(双方协商好的规则)
            orderInfo = OrderPayUtil.getAliPayOrderInfo(title, description, price, partner, seller, orderNo, notify_url);
            KLog.i("orderInfo:" + orderInfo);
            //支付宝私钥
            String rsa_private = DESCryptUtil.decryptContentWithKey(result.get("RSA_PRIVATE").getAsString());
            //此处需要对原始订单信息用商户私钥进行rsa非对称加密
            sign = SignUtils.sign(orderInfo, rsa_private);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            // On any failure nothing further happens: no toast, no thread, no event.
            sign = null;
        }
        String payInfo = null;
        if (sign != null) {
            try {
                //仅需对sign 做URL编码
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Final form: orderInfo&sign="<encoded>"&sign_type="RSA".
            payInfo = orderInfo + "&sign=" + "\"" + sign + "\"&" + OrderPayUtil.getSignType();
        }
        // payInfo is non-null only when signing succeeded.
        if (payInfo != null) {
            final String ali_payInfo = payInfo;
            //创建线程，保证在子线程里执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //执行支付宝支付，并将支付结果赋值给result变量
                    String result = new PayTask(activity).pay(ali_payInfo, true);
                    //支付结果异步通知
                    EventBus.getDefault().post(new OrderPayEvent("event_pay_alipay", result));
                }
            }).start();
            // Shown right after the thread starts, before any payment result exists.
            ToastUtil.toastMessage(activity, "请稍后，支付启动中...");
        }
    }

    /**
     * 处理微信支付
     */
    public static boolean handleWeChatPay(Activity activity, JsonObject result) {
        // Null defaults mean that if decryption fails part way, fields done before the error keep
        // their values and the rest reach weChatPay as null.
        String appId = null;
        String packageValue = null;
        String sign = null;
        String timeStamp = null;
        String nonceStr = null;
        String partnerId = null;
        try {
            appId = DESCryptUtil.decryptContentWithKey(result.get("APPID").getAsString());
            // MCHID is passed on as packageValue and PREPAY_ID as partnerId, matching
            // WeiXinUtil.weChatPay's argument order below.
            packageValue = DESCryptUtil.decryptContentWithKey(result.get("MCHID").getAsString());
            sign = DESCryptUtil.decryptContentWithKey(result.get("SIGN").getAsString());
            timeStamp = DESCryptUtil.decryptContentWithKey(result.get("TIMESTAMP").getAsString());
            nonceStr = DESCryptUtil.decryptContentWithKey(result.get("NONCESTR").getAsString());
            partnerId = DESCryptUtil.decryptContentWithKey(result.get("PREPAY_ID").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
            // The error is reported but the method still calls weChatPay with whatever was
            // decrypted.
            PgyCrashManager.reportCaughtException(activity, e);
        }
        // The outcome is whatever WeiXinUtil.weChatPay returns.
        return WeiXinUtil.weChatPay(activity, appId, packageValue, partnerId, nonceStr, timeStamp, sign);
    }
}
