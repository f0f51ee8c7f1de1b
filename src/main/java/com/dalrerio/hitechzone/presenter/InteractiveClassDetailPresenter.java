/*
 * Loads and shows the details of one interactive class, then requests payment orders for it.
 * handleIntent must run first: it stores the video type and class entity that every later request
 * reads. A successful detail response caches dataInfo, which the pay request and the Alipay branch
 * of onSuccess both read. Each HTTP reply returns to onSuccess or onFail with the request code it
 * was sent with, and that code picks the branch.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.InteractiveClassDetailEntity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.OrderPayUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.InteractiveClassDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 功能描述：名师互动课堂课程详情
 */
public class InteractiveClassDetailPresenter extends BasePresenter<InteractiveClassDetailActivity> implements ResponseCallback{
    /**
     * Request codes that route shared callbacks: 1 is the detail load, 2 the WeChat order, 3 the
     * Alipay order.
     */
    private final int REQUEST_DATA = 1;
    private final int REQUEST_PAY_WECHAT = 2;
    private final int REQUEST_PAY_ALI = 3;
    private String videoType;
    private InteractiveClassEntity videoInfo;
    /**
     * Null until a detail request succeeds; the pay paths read it without a null check.
     */
    private InteractiveClassDetailEntity.DATAObject dataInfo;

    public String getVideoType() {
        return videoType;
    }

    public InteractiveClassDetailEntity.DATAObject getDataInfo() {
        return dataInfo;
    }

    public InteractiveClassEntity getVideoInfo() {
        return videoInfo;
    }

    public void handleIntent(Intent data){
        videoType = data.getStringExtra("video_type");
        videoInfo = data.getParcelableExtra("video_info");
        // The view first gets the entity passed in the intent; the fuller server data reaches it
        // later through the overload called in onSuccess.
        getV().setInteractiveClassDetailInfo(videoInfo,videoType);
    }

    public void getInteractiveClassLiveDetailInfo(){
        // Reads videoInfo, so handleIntent must have run first.
        HttpApi.getInteractiveClassLiveDetailInfo(this,REQUEST_DATA, AppUserCacheInfo.getUserId(),
                videoType,videoInfo.getId(),videoInfo.getIsFree(),this);
    }

    /**
     * 获取支付订单相关信息
     * @param payChannel 支付渠道
     */
    public void getInteractiveClassPayInfo(int payChannel){
        InteractiveClassDetailEntity vodInfo = dataInfo.getVod();
        InteractiveClassDetailEntity.TeacherEntity teacherEntity = dataInfo.getTeacher();
        UserInfoEntity userInfos = AppUserCacheInfo.getUserInfo();
        // Order type is 5 by default and changes only when the vod's support type is 2: video type
        // "2" then gives 6, "3" gives 7, and any other type keeps 5.
        int orderType = 5;
        if(vodInfo.getSupportType() == 2){
            if("2".equals(videoType)){
                orderType = 6;
            }else if("3".equals(videoType)){
                orderType = 7;
            }
        }

        // A payChannel of 2 is tagged as a WeChat order and any other value as Alipay. The fee is
        // multiplied by 100 and rounded, so 19.99 becomes 1999.
        HttpApi.getInteractiveClassPayInfo(this,payChannel == 2 ? REQUEST_PAY_WECHAT :
                        REQUEST_PAY_ALI, AppUserCacheInfo.getUserInfo(), videoInfo.getId(),
                vodInfo.getVodTitle(), vodInfo.getImgUrl(), orderType,Math.round(vodInfo.getFee() * 100),
                0,payChannel,userInfos.getLOGINTYPE(),teacherEntity.getUserId(),
                teacherEntity.getUserName(),0,"0",0L,this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if(requestCode == REQUEST_DATA){//直播视频课程详情
            // The refresh indicator stops before the body is checked, so it also stops when the
            // server reports failure.
            getV().setRefreshFinish();
            InteractiveClassDetailEntity.ResponseEntity responseEntity = (InteractiveClassDetailEntity.ResponseEntity) result;
            if(responseEntity.isSUCCESS()){
                dataInfo = responseEntity.getDATA();
                getV().setInteractiveClassDetailInfo(dataInfo,videoType);
            }else{
                // On a failed response the previously cached dataInfo stays as it was.
                ToastUtil.toastMessage(getV(),responseEntity.getDESC());
            }
        }else if(requestCode == REQUEST_PAY_ALI){//获取支付宝订单相关信息
            // Pay replies arrive as raw JSON strings and are parsed here; the SUCCESS flag decides
            // between paying and showing DESC.
            JsonObject paramInfo = new Gson().fromJson((String)result,JsonObject.class);
            if(paramInfo.get("SUCCESS").getAsBoolean()){
                InteractiveClassDetailEntity vodInfo = dataInfo.getVod();
                // The fee is passed as its decimal string, not the ×100 value sent when the order
                // was created.
                OrderPayUtil.handleAliPay(getV(),vodInfo.getVodTitle(),
                        String.valueOf(vodInfo.getFee()),paramInfo);
            }else{
                ToastUtil.toastMessage(getV(),paramInfo.get("DESC").getAsString());
            }
        }else if(requestCode == REQUEST_PAY_WECHAT){//获取微信支付订单相关信息
            JsonObject paramInfo = new Gson().fromJson((String)result,JsonObject.class);
            if(paramInfo.get("SUCCESS").getAsBoolean()){
                OrderPayUtil.handleWeChatPay(getV(),paramInfo);
            }else{
                ToastUtil.toastMessage(getV(),paramInfo.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable result) {
        // Every failure shows a toast, but only the detail request has a refresh indicator to
        // stop.
        ToastUtil.toastMessage(getV(),result.message);
        if(requestCode == REQUEST_DATA){//直播视频课程详情
            getV().setRefreshFinish();
        }
    }
}
