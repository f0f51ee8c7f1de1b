/*
 * Drives the questionnaire detail screen. It builds the web page URL from the questionnaire in the
 * intent, publishes a draft to chosen classes, and stops answer collection on a published one.
 * handleIntent must run first, because every other method reads questionInfo. The teacher's class
 * list is fetched once, and it is kept together with a parallel array of checkbox states that the
 * select-class dialog edits. A successful publish or stop only changes the in-memory questionnaire
 * object.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.QuestionnaireEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.QuestionnaireAnswerListActivity;
import com.dalrerio.hitechzone.view.activity.QuestionnaireDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * @Description 问卷调查详情Presenter
 */
public class QuestionnaireDetailPresenter extends BasePresenter<QuestionnaireDetailActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH = 1;  //发布请求标识
    private final int REQUEST_STOP_COLLECT = 2; //停止收集请求标识
    private final int REQUEST_TEACHER_LIST = 3; //获取老师班级列表请求标识

    /**
     * Set in handleIntent. Publish and stop results change its state fields in place.
     */
    private QuestionnaireEntity questionInfo = null;    //问卷调查对象

    /**
     * Stays null until the first successful class-list reply, which is how
     * handleQuestionnaireSubmit knows whether to fetch it.
     */
    private List<LinkUserEntity> linkUserList;  //老师班级列表

    /**
     * true表示选中，false表示未选中
     */
    private boolean[] checkedItems = null; //复选框选中状态

    public void handleIntent(Intent intent) {
        questionInfo = intent.getParcelableExtra("question_info");

        String serverUrl = AppUserCacheInfo.getAppBaseUrl();
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        getV().setTitleBarRightMenu(userInfoEntity, questionInfo);
        String url;
        // Login type 2 loads the blank paper. Any other login type loads the answering page with
        // usertype=3 and the user's ID.
        if (userInfoEntity.getLOGINTYPE() == 2) {
            url = serverUrl + "loadBlankPaperInfoAction.action?id=" + questionInfo.getPAPERID();
        } else {
            url = serverUrl + "doPaperInfoAction.action?id=" + questionInfo.getPAPERID() + "&usertype=3&userid=" + userInfoEntity.getID();
        }
        getV().loadWebViewFragment(url);
    }

    /**
     * 跳转到问卷答案列表
     */
    public void goToQuestionnaireAnswerList() {
        QuestionnaireAnswerListActivity.startQuestionnaireAnswerListActivity(getV(), questionInfo.getPAPERID());
    }

    /**
     * 处理发送问卷
     * 如果问卷状态为0草稿,则弹出选择班级弹窗,发布
     * 如果问卷状态为1已发布,则弹出停止收集弹窗
     */
    public void handleQuestionnaireSubmit() {
        // State 0 means draft and state 1 means published. Any other state, such as 2 after
        // collection stops, does nothing.
        int state = questionInfo.getISPUBLISH();
        if (state == 0) {
            // The cached list and checkbox array are reused, so earlier ticks stay when the dialog
            // is opened again.
            if (linkUserList == null) {
                getTeacherClassList();
            } else {
                getV().showSelectClassDialog(linkUserList, checkedItems);
            }
        } else if (state == 1) {
            getV().showStopCollectAlertDialog();
        }
    }

    /**
     * 获取老师班级列表
     */
    public void getTeacherClassList() {
        getV().showLoadingDialog("加载中...");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_LIST, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
    }

    /**
     * 获取已选择的班级Id
     */
    public String getPublishSelectedClass() {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // checkedItems[i] refers to linkUserList.get(i), so both must come from the same reply.
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                // For example, checks [true,false,true] with GIDs 5, 7 and 9 give "5;9". If
                // nothing is checked, the result is an empty string.
                long id = linkUserList.get(i).getGID();
                if (count == 0) {
                    builder.append(id);
                } else {
                    builder.append(";").append(id);
                }
                count++;
            }
        }
        return builder.toString();
    }

    /**
     * 获取已选择的班级名称
     */
    public String getPublishClassName() {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                // Uses the same checks as the ID string but joins with commas. For example, two
                // checked classes give "A,B".
                String className = linkUserList.get(i).getGNAME();
                if (count == 0) {
                    builder.append(className);
                } else {
                    builder.append(",").append(className);
                }
                count++;
            }
        }
        return builder.toString();
    }

    /**
     * 发布到班级
     */
    public void publishQuestionnaire() {
        String publishClassId = getPublishSelectedClass();
        // Stops the publish when no class is ticked, which is when the joined ID string is empty.
        if (TextUtils.isEmpty(publishClassId)) {
            ToastUtil.toastMessage(getV(), "请选择需要发布到的班级");
            return;
        }

        getV().showLoadingDialog("发布中...");
        HttpApi.publishQuestionnaire(this, REQUEST_PUBLISH, AppUserCacheInfo.getUserInfo(), questionInfo.getPAPERID(), publishClassId, this);
    }

    /**
     * 停止收集
     */
    public void stopCollectQuestionAnswer() {
        getV().showLoadingDialog("取消中...");
        HttpApi.stopCollectQuestionAnswer(this, REQUEST_STOP_COLLECT, questionInfo.getPAPERID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T ResponseBody) {
        if (requestCode == REQUEST_TEACHER_LIST) {
            getV().dismissLoadingDialog();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) ResponseBody;
            if (responseEntity.isSUCCESS()) {
                linkUserList = responseEntity.getLIST();
                // A fresh array starts all false, so a new fetch drops earlier ticks. A null list
                // gives a zero-length array and no dialog.
                checkedItems = new boolean[linkUserList != null ? linkUserList.size() : 0];
                if (linkUserList != null && !linkUserList.isEmpty()) {
                    getV().showSelectClassDialog(linkUserList, checkedItems);
                }
            }
        } else if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
            // Publish and stop replies arrive as raw JSON strings, and the SUCCESS field is read
            // from them.
            JsonObject jsonObject = new Gson().fromJson((String) ResponseBody, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                //修改数据
                questionInfo.setMEMO(getPublishClassName());
                questionInfo.setISPUBLISH(1);
                questionInfo.setISPUBLISHCN("收集中");
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        } else if (requestCode == REQUEST_STOP_COLLECT) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) ResponseBody, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "停止收集成功");
                //修改数据
                questionInfo.setISPUBLISH(2);
                questionInfo.setISPUBLISHCN("已结束");
            } else {
                ToastUtil.toastMessage(getV(), "停止收集失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Only the loading dialog is closed. Cached lists and questionnaire state stay unchanged.
        if (requestCode == REQUEST_TEACHER_LIST || requestCode == REQUEST_PUBLISH || requestCode == REQUEST_STOP_COLLECT) {
            getV().dismissLoadingDialog();
        }
    }
}
