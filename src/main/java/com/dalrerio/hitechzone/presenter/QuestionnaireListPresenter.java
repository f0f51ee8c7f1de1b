/*
 * Runs the user's questionnaire list screen, loading pages of 10 and handling copy and delete on
 * single items. All replies come back through onSuccess or onFail and are sorted by request code.
 * handlePosition is shared between starting a copy or delete and handling its reply, so it assumes
 * one such request at a time. Refresh replaces the list, while load-more appends to it and moves
 * the view's page counter forward.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.QuestionnaireEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.QuestionnaireListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 问卷列表Presenter
 */
public class QuestionnaireListPresenter extends BasePresenter<QuestionnaireListActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;   //刷新请求标识
    public final int REQUEST_LOAD_MORE = 2; //加载更多请求标识
    public final int REQUEST_COPY_QUESTIONNAIRE = 3;    //复制请求标识
    public final int REQUEST_DELETE_QUESTIONNAIRE = 4;  //删除请求标识

    /**
     * If a second copy or delete starts before the first reply arrives, this value is overwritten,
     * and the delete reply then removes the newer position.
     */
    private int handlePosition = -1;    //复制或者删除的位置;

    /**
     * 获取列表数据
     *
     * @param REQUEST  请求标识
     * @param startRow 开始页
     */
    public void getQuestionnaireList(int REQUEST, int startRow) {
        // startRow is a page index, and each page holds 10 rows. For example, page 3 asks for rows
        // from offset 30.
        HttpApi.getQuestionnaireList(this, REQUEST, AppUserCacheInfo.getUserInfo(), startRow * 10, 10, this);
    }

    /**
     * 复制问卷调查
     * @param questionnaireEntity   问卷调查对象
     * @param position  列表Item的位置
     */
    public void copyQuestionnaire(QuestionnaireEntity questionnaireEntity, int position) {
        handlePosition = position;
        getV().showLoadingDialog("请求中...");
        HttpApi.copyQuestionnaire(this, REQUEST_COPY_QUESTIONNAIRE, questionnaireEntity.getPAPERID(), this);
    }

    /**
     * 删除问卷调查
     * @param questionnaireEntity   问卷调查对象
     * @param position  列表Item的位置
     */
    public void deleteQuestionnaire(QuestionnaireEntity questionnaireEntity, int position) {
        handlePosition = position;
        getV().showLoadingDialog("请求中...");
        HttpApi.deleteQuestionnaire(this, REQUEST_DELETE_QUESTIONNAIRE, questionnaireEntity.getPAPERID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T ResponseBody) {
        if (requestCode == REQUEST_REFRESH) {
            QuestionnaireEntity.ResponseEntity responseEntity = (QuestionnaireEntity.ResponseEntity) ResponseBody;
            if (responseEntity.isSUCCESS()) {
                List<QuestionnaireEntity> questionnaireEntityList = responseEntity.getLIST();
                if (questionnaireEntityList != null && !questionnaireEntityList.isEmpty()) {
                    getV().setQuestionnaireList(questionnaireEntityList);
                    // Fewer than 10 items means this is the last page, so further loading is
                    // turned off. A full page keeps loading on and resets the page counter.
                    if (questionnaireEntityList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful but empty refresh clears the list shown on screen.
                getV().setQuestionnaireList(new ArrayList<QuestionnaireEntity>());
            }
            // Reached after an empty refresh or an unsuccessful response, and both turn off
            // further loading.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            QuestionnaireEntity.ResponseEntity responseEntity = (QuestionnaireEntity.ResponseEntity) ResponseBody;
            if (responseEntity.isSUCCESS()) {
                List<QuestionnaireEntity> questionnaireEntityList = responseEntity.getLIST();
                if (questionnaireEntityList != null && !questionnaireEntityList.isEmpty()) {
                    getV().addQuestionnaireList(questionnaireEntityList);
                    if (questionnaireEntityList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        // The page counter only moves forward after a full load-more page.
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or unsuccessful load-more keeps the current rows and stops further loading.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_COPY_QUESTIONNAIRE) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) ResponseBody, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // A successful copy only shows a toast. The list is not reloaded, so the copy
                // appears after the next refresh.
                ToastUtil.toastMessage(getV(), "复制成功");
            } else {
                ToastUtil.toastMessage(getV(), "复制失败");
            }
        } else if (requestCode == REQUEST_DELETE_QUESTIONNAIRE) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) ResponseBody, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // The item is removed at the position recorded when the delete was started,
                // without refetching the list.
                getV().removeItem(handlePosition);  //删除数据
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // Paging failures turn loading back on so the user can retry. Copy and delete failures
            // only close the dialog.
            getV().setLoadComplete(true);
        } else if (requestCode == REQUEST_COPY_QUESTIONNAIRE || requestCode == REQUEST_DELETE_QUESTIONNAIRE) {
            getV().dismissLoadingDialog();
        }
    }
}
