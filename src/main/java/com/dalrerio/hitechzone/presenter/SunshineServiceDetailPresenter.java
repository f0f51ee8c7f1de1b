/*
 * Loads and posts replies for one sunshine service topic taken from the launching intent.
 * getSunshineServiceList fetches pages of ten comments by topic id. onSuccess either refills
 * (refresh) or appends to (load more) the shared commentList and passes the whole list to the
 * activity. Whether load more stays enabled depends on whether a full page of ten came back.
 * addSunshineServiceComment posts the current user's reply and, on success, asks the activity to
 * auto refresh. handleIntent has to run first, because without a topic the list requests are
 * skipped.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.SunshineServiceCommentEntity;
import com.dalrerio.hitechzone.model.SunshineServiceEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.SunshineServiceDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SunshineServiceDetailPresenter extends
        BasePresenter<SunshineServiceDetailActivity> implements ResponseCallback {

    /**
     * Public request codes so the activity can choose between refresh and load more when calling
     * getSunshineServiceList.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;
    public int REQUEST_ADD_COMMENT = 3;
    private SunshineServiceEntity serviceInfo = null;
    /**
     * A single list instance is kept across pages and handed to the activity each time; a refresh
     * clears and refills it rather than creating a new one.
     */
    private List<SunshineServiceCommentEntity> commentList;


    public void handleIntent(Intent intent) {
        // Stays null when the extra is absent, and list requests are then silently skipped.
        serviceInfo = intent.getParcelableExtra("sunshine_service");
    }

    /**
     * 获取阳光服务评论列表
     *
     * @param requestCode
     * @param page        当前是第几页
     */
    public void getSunshineServiceList(int requestCode, int page) {
        if (serviceInfo != null) {
            // Pages count from 0 and become an offset of page * 10 with a limit of 10, so page 2
            // asks for items 20 to 29.
            HttpApi.getSunshineServiceCommentList(this, requestCode, serviceInfo.getTOPICID(), page * 10, 10, this);
        }
    }

    /**
     * 添加阳光服务回复
     *
     * @param content 回复的内容
     */
    public void addSunshineServiceComment(String content) {
        HashMap<String, String> params = new HashMap<>(4);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("username", userInfo.getNAME());
        // The icon key is only added when the user has an image path, so the server gets no icon
        // field otherwise.
        if (!TextUtils.isEmpty(userInfo.getIMGPATH())) {
            params.put("icon", userInfo.getIMGPATH());
        }
        params.put("topicid", String.valueOf(serviceInfo.getTOPICID()));
        params.put("content", content);
        // The dialog is closed in both onSuccess and onFail for this request code.
        getV().showLoadingDialog("提交评论中...");
        HttpApi.addSunshineServiceComment(this, REQUEST_ADD_COMMENT, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_REFRESH) {
            SunshineServiceCommentEntity.ResponseEntity responseEntity = (SunshineServiceCommentEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<SunshineServiceCommentEntity> list = responseEntity.getLIST();
                // A non-empty refresh page replaces whatever the cached list held.
                if (list != null && !list.isEmpty()) {
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    } else if (!commentList.isEmpty()) {
                        commentList.clear();
                    }
                    commentList.addAll(list);
                    getV().setSunshineServiceCommentList(commentList);
                    // Fewer than ten items means the last page was reached. A full page of ten
                    // keeps load more enabled and resets the activity's page counter to the first
                    // page.
                    if (list.size() < 10) {
                        // 加载完成
                        getV().setLoadComplete(false);
                    } else {
                        // 加载更多数据.重置页码
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    // Returning here skips the setLoadComplete(false) below.
                    return;
                }
                // A successful but empty refresh empties any previously shown comments.
                if (commentList != null) {
                    commentList.clear();
                    getV().setSunshineServiceCommentList(commentList);
                }
            }
            // Reached on an unsuccessful flag or an empty refresh, and in both cases load more is
            // turned off.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            SunshineServiceCommentEntity.ResponseEntity responseEntity = (SunshineServiceCommentEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<SunshineServiceCommentEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    commentList.addAll(list);
                    getV().setSunshineServiceCommentList(commentList);
                    if (list.size() < 10) {
                        // 加载完成
                        getV().setLoadComplete(false);
                    } else {
                        // 加载更多数据.设置页码
                        getV().setLoadComplete(true);
                        // A full page moves the activity's page counter on, so the next load more
                        // asks for the following offset.
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty page or an unsuccessful flag ends paging.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The add-comment result is a raw JSON string read through its SUCCESS and DESC keys.
            JsonObject jsonObject = gson.fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("评论成功");
                getV().autoRefresh();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // On a network failure of either list request, load more stays enabled so the user can
            // try again.
            getV().setLoadComplete(true);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
