/*
 * Shows the statistics of one subject. handleIntent reads the subject, month and class id from the
 * Intent and shows the passed subject at once, and getHomeworkSubjectAnalysis then replaces it
 * with fresh data from the server.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.HomeworkStatisticsSubjectActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeworkStatisticsSubjectPresenter extends BasePresenter<HomeworkStatisticsSubjectActivity> implements ResponseCallback {

    private HomeworkStatisticsEntity info;
    private String date;
    private String classId;

    public void handleIntent(Intent intent) {
        info = intent.getParcelableExtra("subject");
        date = intent.getStringExtra("date");
        classId = intent.getStringExtra("classid");
        getV().setHomeworkSubjectInfo(info, date);
    }

    public void getHomeworkSubjectAnalysis() {
        // Without a subject no request is sent, so setRefreshFinish is never called for that
        // refresh.
        if (info != null) {
            HttpApi.getHomeWorkSubjectAnalysis(this, 1, String.valueOf(AppUserCacheInfo.getUserId()),
                    classId, info.getId(), date, this);
        }

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            getV().setRefreshFinish();
            HomeworkStatisticsEntity.ResponseEntity responseEntity = (HomeworkStatisticsEntity.ResponseEntity) response;
            // A false SUCCESS flag keeps the Intent's subject on screen and shows no toast, unlike
            // onFail.
            if (responseEntity.isSUCCESS()) {
                getV().setHomeworkSubjectInfo(responseEntity.getDATA(), date);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1) {
            getV().setRefreshFinish();
        }
    }
}
