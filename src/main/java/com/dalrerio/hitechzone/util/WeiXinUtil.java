package com.dalrerio.hitechzone.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The one WeChat API of the app: registered at start, used for sharing, pay and the callbacks of
 * the wxapi screens.
 */
public class WeiXinUtil {

    private static final String APP_ID = "wx_hitechzone";
    private static IWXAPI wxapi;

    public static void initWeChat(Context context) {
        // Built on the application context, so it holds no Activity. true makes the SDK check the
        // app signature.
        wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        wxapi.registerApp(APP_ID);
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * Sends the pay request that the server prepared; false when WeChat did not take it.
     */
    public static boolean weChatPay(Activity activity, String appId, String mchId, String prepayId,
                                    String nonceStr, String timeStamp, String sign) {
        // Registers on first use if initWeChat was not called at start.
        if (wxapi == null) {
            initWeChat(activity);
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = mchId;
        req.prepayId = prepayId;
        // Fixed package value for the pay request. The other fields come from the server's prepay
        // answer and must match what it signed.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return wxapi.sendReq(req);
    }
}
