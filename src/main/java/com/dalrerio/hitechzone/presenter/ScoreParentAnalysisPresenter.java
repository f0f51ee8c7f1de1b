/*
 * Shows a parent the score analysis for a child. When no children are held, requestData first
 * fetches the parent's children and picks the first child as the current one, taking its org id,
 * employee id and display name; it then requests the analysis for the chosen batch and subject.
 * Later calls skip straight to the analysis. The analysis result supplies batches, subjects,
 * options and chart data to the view, plus an action id that addScoreAnalysisComment uses as the
 * target of a posted comment. Batch and subject ids and their selected indexes are held here for
 * the view through setters.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ScoreParentAnalysisActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ScoreParentAnalysisPresenter extends BasePresenter<ScoreParentAnalysisActivity> implements ResponseCallback {
    /**
     * 获取家长的子女列表
     */
    private final int REQUEST_GET_PARENT_CHILD_LIST = 1;
    /**
     * 获取成绩统计分析
     */
    private final int REQUEST_GET_SCORE_ANALYSIS = 2;

    /**
     * 添加评论
     */
    private final int REQUEST_ADD_COMMENT =3;

    private long orgId;
    private long empId;
    private String studentName;
    /**
     * 科目
     */
    private long subjectId = 0;
    /**
     * 批次
     */
    private long batchId = 0;

    /**
     * Comes from the last successful analysis response; when it is empty, comments go to the
     * subject id instead.
     */
    private String actionId;

    /**
     * Selected positions in the batch and subject pickers, only stored and returned here.
     */
    private int batchSelectedIndex = 0;

    private int subjectSelectedIndex = 0;

    /**
     * Stays null until a child list request succeeds with at least one child; requestData uses it
     * to decide which request to send.
     */
    private List<ChildEntity> childList = null;

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setBatchSelectedIndex(int batchSelectedIndex) {
        this.batchSelectedIndex = batchSelectedIndex;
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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public List<ChildEntity> getChildList() {
        return childList;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    /**
     * 获取家长的孩子列表
     */
    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_PARENT_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * 获取成绩统计分析情况
     */
    public void getScoreAnalysisInfo() {
        HttpApi.getScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId,
                AppUserCacheInfo.getUserInfo().getUNITID(),
                orgId, empId, this);
    }

    public void addScoreAnalysisComment(String content) {
        getV().showLoadingDialog("提交中...");
        // The comment target is actionId when present, else the subject id as text; for example,
        // subjectId 5 with no actionId posts to "5".
        HttpApi.publishSubjectScoreComment(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(),
                TextUtils.isEmpty(actionId)?String.valueOf(subjectId):actionId, content, this);
    }

    public void requestData() {
        //还没有子女列表时先获取子女列表
        if (childList == null || childList.isEmpty()) {
            getParentChildList();
        } else {
            getScoreAnalysisInfo();
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_GET_PARENT_CHILD_LIST) {
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) result;
            if (entity.isSUCCESS()) {
                List<ChildEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    childList = list;
                    // The first child becomes current. Subject and batch are reset to 0, and the
                    // name joins the class name and the child's name with a space, before the
                    // analysis request is sent.
                    ChildEntity data = list.get(0);
                    orgId = data.getORGID();
                    empId = data.getEMPID();
                    subjectId = 0;
                    batchId = 0;
                    studentName = data.getCLSNAME() + " " + data.getEMPNAME();
                    getScoreAnalysisInfo();
                    return;
                }
            }
            // A failed or empty child list shows a not-found toast, leaves childList as it was and
            // ends the refresh.
            ToastUtil.toastMessage(getV(), "抱歉，没有找到您的子女信息");
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            ScoreRecordAnalysisEntity entity = (ScoreRecordAnalysisEntity) result;
            if (entity.isSUCCESS()) {
                ScoreRecordAnalysisEntity.DATAEntity data = entity.getDATA();
                if (data != null) {
                    getV().showLoadContent();
                    // actionId is replaced by every successful analysis that has data, so a later
                    // comment targets the latest result.
                    actionId = data.getACTIONID();
                    getV().setScoreBatch(data.getBATCHLIST());
                    getV().setScoreSubject(data.getSUBJECTSCORE());
                    getV().addScoreAnalysisInfo(data.getOPTIONS());
                    getV().setScoreStatistics(data.getPieData());
                } else {
                    // Success without data shows the empty state with an empty message; a failure
                    // shows DESC both as a toast and in the empty state.
                    getV().showLoadEmpty("");
                }
            } else {
                ToastUtil.toastMessage(getV(),entity.getDESC());
                getV().showLoadEmpty(entity.getDESC());
            }
        }else if(requestCode==REQUEST_ADD_COMMENT){
            getV().dismissLoadingDialog();
            // Comment responses come back as a JSON string; on success the view's autoRefresh is
            // called.
            JsonObject jsonObject=new Gson().fromJson((String) result,JsonObject.class);
            boolean isSuccess=jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess){
                ToastUtil.toastMessage(getV(),"评论成功");
                getV().autoRefresh();
            }else {
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Both load requests end the refresh, but only the analysis request switches the view to
        // its error state; a failed comment just closes the dialog.
        if (requestCode == REQUEST_GET_PARENT_CHILD_LIST || requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            if (requestCode == REQUEST_GET_SCORE_ANALYSIS)
                getV().showLoadError(responseThrowable.message);
        }else if( requestCode==REQUEST_ADD_COMMENT){
            getV().dismissLoadingDialog();
        }
    }
}
