/*
 * Receives the results WeChat sends back after a share or a login authorization. On creation, and
 * again for each new intent, the intent goes to the shared WeChat API's handleIntent with this
 * activity as handler, and the SDK then calls onReq or onResp. onResp turns the error code and
 * response type into a toast. After a successful share it also asks the presenter to analyse user
 * data, and it then finishes the activity. The progress dialog is created lazily and reused.
 */
package com.dalrerio.hitechzone.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.WXEntryPresenter;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.WeiXinUtil;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信入口回调
 */

public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements IWXAPIEventHandler {


    private final int REQUEST_WECHAT_ACCESS_TOKEN = 1;
    private final int REQUEST_WECHAT_USER_INFO = 2;
    private final int REQUEST_SAVE_USER_INFO = 3;
    protected ProgressDialog progressDialog = null;


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        KLog.i("loadData...");
        // If the SDK cannot handle the intent, neither callback runs. Since finish is only reached
        // from onResp, the activity then stays open and only the "extInfo" bundle is logged.
        boolean isSuccess = WeiXinUtil.getWxapi().handleIntent(intent, this);
        KLog.i("isSuccess:" + isSuccess);
        if (!isSuccess){
            Bundle bundle = intent.getBundleExtra("extInfo");
            KLog.i("data:" + bundle);
        }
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
    public WXEntryPresenter newPresenter() {
        return new WXEntryPresenter();
    }


    /**
     * The dialog is built on first use and afterwards only gets a new message. It cannot be
     * cancelled by back or an outside touch, so it stays up until dismissProgressDialog runs.
     */
    private void showProgressDialog(String message){
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Because of the null and isShowing checks, a call before any dialog exists, or after it
        // is hidden, does nothing.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent() on the next line returns the newly
        // delivered WeChat result rather than the starting intent.
        setIntent(intent);
        WeiXinUtil.getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.i("reqType:" + baseReq.getType());

    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("微信回调处理...");
        int respType = baseResp.getType();
        KLog.i("respType:" + respType);


        String resp_result = null;
        KLog.i( "errStr:" + baseResp.errStr);
        KLog.i("errCode:" + baseResp.errCode);

        // respType: 2 = 分享, 1 = 授权登录
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (respType == 2){
                    resp_result = "分享成功";
                    persenter.analysisUserData();
                }else if (respType == 1){
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    showProgressDialog("授权绑定微信中...");
                }

                break;
            case BaseResp.ErrCode.ERR_COMM:
                resp_result = baseResp.errStr;

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (respType == 2){
                    resp_result = "分享取消";
                }else if (respType == 1){
                    resp_result = "微信登录授权已取消";
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (respType == 2){
                    resp_result = "分享被拒绝";
                }else if (respType == 1){
                    resp_result = "微信登录授权被拒绝";
                }

                break;
            default:
                resp_result = baseResp.errStr;

                break;
        }
        KLog.i("resp_result:" + resp_result);

        // The toast and finish run for every error code, so each response closes this activity.
        ToastUtil.toastMessage(this,resp_result);
        finish();
    }
}
