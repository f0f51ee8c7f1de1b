/*
 * Loads the submitted answers for one questionnaire a page at a time and passes them to the list
 * screen. setPaperId must be called before getQuestionnaireAnswerList, because the paper ID is
 * sent with every request. Refresh replies replace the list and load-more replies append to it.
 * Each reply also tells the view whether more pages may follow.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.QuestionnaireAnswerEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.QuestionnaireAnswerListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 问卷答案列表Presenter
 */
public class QuestionnaireAnswerListPresenter extends BasePresenter<QuestionnaireAnswerListActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;   //刷新请求标识
    public final int REQUEST_LOAD_MORE = 2; //加载更多请求标识

    private String paperId;

    /**
     * 设置问卷ID
     *
     * @param paperId 问卷ID
     */
    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * 获取列表数据
     *
     * @param REQUEST  请求标识
     * @param startRow 开始页
     */
    public void getQuestionnaireAnswerList(int REQUEST, int startRow) {
        // startRow is a page index, and each page holds 20 rows. For example, page 2 asks for rows
        // from offset 40.
        HttpApi.getQuestionSubmitAnswerList(this, REQUEST, paperId, startRow * 20, 20, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T ResponseBody) {
        if (requestCode == REQUEST_REFRESH) {
            QuestionnaireAnswerEntity.ResponseEntity responseEntity = (QuestionnaireAnswerEntity.ResponseEntity) ResponseBody;
            if (responseEntity.isSUCCESS()) {
                List<QuestionnaireAnswerEntity> answerEntityList = responseEntity.getLIST();
                if (answerEntityList != null && !answerEntityList.isEmpty()) {
                    getV().setQuestionnaireList(answerEntityList);
                    // A reply with fewer than 10 items turns further loading off. Otherwise
                    // loading stays on and the view's page counter is reset after a refresh.
                    if (answerEntityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful refresh with no items clears the list on screen instead of leaving
                // stale rows.
                getV().setQuestionnaireList(new ArrayList<QuestionnaireAnswerEntity>());
            }
            // Reached after an empty refresh or an unsuccessful response, and both turn off
            // further loading.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            QuestionnaireAnswerEntity.ResponseEntity responseEntity = (QuestionnaireAnswerEntity.ResponseEntity) ResponseBody;
            if (responseEntity.isSUCCESS()) {
                List<QuestionnaireAnswerEntity> answerEntityList = responseEntity.getLIST();
                if (answerEntityList != null && !answerEntityList.isEmpty()) {
                    getV().addQuestionnaireList(answerEntityList);
                    if (answerEntityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // After a load-more reply with at least 10 items, the page counter moves
                        // forward so the next request asks for the next page.
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or unsuccessful load-more leaves the shown list unchanged and stops further
            // loading.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // Network failures turn loading back on so the user can try again, unlike the
            // empty-reply paths.
            getV().setLoadFinish(true);
        }
    }
}
