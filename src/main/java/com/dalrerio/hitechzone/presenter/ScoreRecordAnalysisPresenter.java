/*
 * Requests the score analysis lists for the cached user, sending the user's id, the current org id
 * and the unit id under one request code. It hands the student and class lists of a successful
 * response to ScoreRecordAnalysisActivity.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ScoreAnalysisResponseEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.ScoreRecordAnalysisActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ScoreRecordAnalysisPresenter extends BasePresenter<ScoreRecordAnalysisActivity> implements ResponseCallback{

    private final int REQUEST_GET_SCORE_ANALYSIS =1;
    /**
     * Starts at 0 and is sent unchanged unless setOrgId is called first.
     */
    private long orgId=0;

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void getScoreRecordAnalysisList(){
        UserInfoEntity userInfo=AppUserCacheInfo.getUserInfo();
        HttpApi.getScoreRecordAnalysisList(this,REQUEST_GET_SCORE_ANALYSIS,userInfo.getID(),orgId,
                userInfo.getUNITID(),this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode== REQUEST_GET_SCORE_ANALYSIS){
            // The refresh indicator is ended before the result is checked, so an unsuccessful
            // response only stops the refresh and changes no lists.
            getV().setRefreshFinish();
            ScoreAnalysisResponseEntity entity= (ScoreAnalysisResponseEntity) response;
            if (entity.isSUCCESS()){
                getV().setStudentList(entity.getStudent());
                getV().setClassList(entity.getClassList());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if(requestCode== REQUEST_GET_SCORE_ANALYSIS){
            getV().setRefreshFinish();
        }
    }
}
