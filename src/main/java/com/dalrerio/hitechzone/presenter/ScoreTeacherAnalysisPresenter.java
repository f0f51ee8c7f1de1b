/*
 * Drives the teacher's score analysis screen. getIntentData reads the org id, employee id and
 * student name from the launching intent. getScoreAnalysisInfo then sends the current batch and
 * subject filters, and onSuccess passes the returned batches, subjects, analysis options and pie
 * statistics to the activity. addScoreAnalysisComment posts a comment against the last received
 * summary id, and a successful post asks the activity to auto refresh. Both requests come back
 * through this presenter as its own ResponseCallback and are told apart by request code.
 * getIntentData must run before the first load, or orgId and empId go out as 0.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ScoreTeacherAnalysisActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * @description 教师端成绩分析、评论 presenter
 */
public class ScoreTeacherAnalysisPresenter extends
        BasePresenter<ScoreTeacherAnalysisActivity> implements ResponseCallback {

    /**
     * Request codes handed to HttpApi and echoed back into onSuccess and onFail to tell the two
     * calls apart.
     */
    private int REQUEST_GET_SCORE_ANALYSIS = 1;  // 请求成绩分析
    private int REQUEST_ADD_COMMENT = 2;          // 发布评论

    private long orgId;  // 区域id
    private long empId;  // 员工id
    /**
     * Both filters start at 0 until the activity sets them, and getScoreAnalysisInfo sends
     * whatever they hold at call time.
     */
    private long subjectId = 0;  // 科目id
    private long batchId = 0;    // 批次id
    /**
     * The two index fields are only stored and read back by the activity; no request uses them.
     */
    private int batchSelectedIndex = 0;  // 批次选中的index
    private int subjectSelectedIndex = 0;  // 科目选中的index
    /**
     * Filled from each successful analysis response and null before the first one.
     */
    private String actionId; // 考试总结id
    private String studentName;  // 学生名字

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setBatchSelectedIndex(int batchSelectedIndex) {
        this.batchSelectedIndex = batchSelectedIndex;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getBatchSelectedIndex() {
        return batchSelectedIndex;
    }

    public void setSubjectSelectedIndex(int subjectSelectedIndex) {
        this.subjectSelectedIndex = subjectSelectedIndex;
    }

    public int getSubjectSelectedIndex() {
        return subjectSelectedIndex;
    }

    /**
     * Missing extras leave both ids at 0 and the student name null.
     */
    public void getIntentData(Intent intent) {
        orgId = intent.getLongExtra("orgId", 0);
        empId = intent.getLongExtra("empId", 0);
        studentName = intent.getStringExtra("studentInfo");
    }

    /**
     *  @Description 请求获取成绩分析
     */
    public void getScoreAnalysisInfo() {
        // The unit id comes from the cached logged-in user, so a user must be cached before this
        // runs.
        HttpApi.getScoreRecordAnalysisInfo(this,REQUEST_GET_SCORE_ANALYSIS,
                batchId, subjectId, AppUserCacheInfo.getUserInfo().getUNITID(), orgId, empId, this);
    }

    /**
     *  @Description 发布评论
     * @param comment 评论的内容
     */
    public void addScoreAnalysisComment(String comment) {
        getV().showLoadingDialog("提交中...");
        // When actionId is null or empty, for example before any analysis has loaded, the subject
        // id is sent as the target instead, so subject 12 is sent as "12".
        HttpApi.publishSubjectScoreComment(this, REQUEST_ADD_COMMENT,
                AppUserCacheInfo.getUserInfo(),
                TextUtils.isEmpty(actionId) ? String.valueOf(subjectId) : actionId, comment, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            // For this request code the result arrives as the parsed analysis entity and is cast
            // directly.
            ScoreRecordAnalysisEntity scoreRecordAnalysisInfo = (ScoreRecordAnalysisEntity) result;
            if (scoreRecordAnalysisInfo.isSUCCESS()) {
                ScoreRecordAnalysisEntity.DATAEntity data = scoreRecordAnalysisInfo.getDATA();
                // A successful response without DATA shows the empty state with the server's DESC
                // text.
                if (data != null) {
                    getV().showLoadContent();
                    // Kept so the next addScoreAnalysisComment targets this summary.
                    actionId = data.getACTIONID();
                    getV().setScoreBatch(data.getBATCHLIST());
                    getV().setScoreSubject(data.getSUBJECTSCORE());
                    getV().addScoreAnalysisInfo(data.getOPTIONS());
                    getV().setScoreStatistics(data.getPieData());
                } else {
                    getV().showLoadEmpty(scoreRecordAnalysisInfo.getDESC());
                }
            } else {
                // An unsuccessful flag both toasts DESC and shows it in the empty view.
                ToastUtil.toastMessage(getV(), scoreRecordAnalysisInfo.getDESC());
                getV().showLoadEmpty(scoreRecordAnalysisInfo.getDESC());
            }
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            // The dialog is closed before parsing, so it closes whichever branch follows.
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // For the comment request the result is a raw JSON string, and its SUCCESS boolean
            // decides between the success toast and showing DESC.
            JsonObject jsonObject = gson.fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "评论成功");
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The message is toasted for either request, but only the analysis request also stops the
        // refresh and shows the error state.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            getV().showLoadError(responseThrowable.message);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
