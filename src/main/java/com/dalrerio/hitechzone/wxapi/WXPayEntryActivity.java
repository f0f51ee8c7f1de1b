/*
 * Receives WeChat Pay results. The launching intent, and any later intent delivered to the running
 * activity, is handed to the shared WeChat API, which calls onResp. For pay responses the error
 * code selects a success, failure or cancel toast, and success also posts an OrderPayEvent on the
 * default EventBus.
 */
package com.dalrerio.hitechzone.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.WeiXinUtil;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付入口回调
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        WeiXinUtil.getWxapi().handleIntent(getIntent(), this);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }



    @Override
    protected boolean isSwipeBack() {
        return false;
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent first makes getIntent() return this payment result, not the
        // intent the activity was created with.
        setIntent(intent);
        WeiXinUtil.getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {


    }

    @Override
    public void onResp(BaseResp baseResp) {

        if(baseResp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){

            // An errCode of 0 counts as success, and -1 is logged with errStr as a failure. Every
            // other code is reported as a user cancellation.
            if (baseResp.errCode == 0) {
                ToastUtil.toastMessage(this, "支付成功");
                /**
                 * 支付成功，发出通知
                 */
                EventBus.getDefault().post(new OrderPayEvent("event_pay_weixin","ok"));
            } else if (baseResp.errCode == -1) {
                KLog.i("支付错误信息:" + baseResp.errStr);
                ToastUtil.toastMessage(this, "支付失败");
            } else {
                ToastUtil.toastMessage(this, "用户取消支付");
            }
        }

        // finish sits outside the type check, so responses that are not payments also close the
        // activity, without a toast.
        finish();

    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
