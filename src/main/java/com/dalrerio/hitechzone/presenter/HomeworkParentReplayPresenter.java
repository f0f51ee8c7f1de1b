/*
 * Lists, adds and deletes reply comments on one homework for the parent reply screen. handleIntent
 * must be called first, since it stores the homework id that the list and add requests send;
 * before it runs, the id is 0. Comments are paged 10 at a time from startPage*10, with refresh
 * replacing the list and load-more appending to it. A successful new comment triggers the view's
 * autoRefresh rather than inserting a row here. Deleting a comment saves its row position so the
 * reply can remove that row.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkReplayEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.HomeworkParentReplayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkParentReplayPresenter extends BasePresenter<HomeworkParentReplayActivity> implements ResponseCallback {

    /**
     * Codes compared in onSuccess and onFail. getHomeworkReplayList expects the caller to pass one
     * of the two list codes.
     */
    public final int REQUEST_REPLAY_REFRESH = 2;

    public final int REQUEST_REPLAY_LOAD_MORE = 3;

    public final int REQUEST_ADD_COMMENT = 4;

    public final int REQUEST_DELETE_COMMENT = 5;


    /**
     * Homework id read from the "id" extra, or -1 when that extra is absent.
     */
    private long id;

    private int orgId;

    /**
     * Row removed on a successful delete. It is set before the request, and a later delete
     * overwrites it.
     */
    private int deletePosition = -1;

    public void handleIntent(Intent intent) {
        orgId = intent.getIntExtra("org_id", -1);
        id = intent.getLongExtra("id", -1);
    }

    public void getHomeworkReplayList(int requestCode, int startPage) {
        // Page 1 asks for offset 10 and at most 10 comments.
        HttpApi.getHomeworkReplayList(this, requestCode, id, AppUserCacheInfo.getUserInfo(), startPage * 10, 10, this);
    }

    public void addHomeworkReplay(String message) {
        getV().showLoadingDialog("提交中...");
        // The homework id is sent as a string, and the message text is passed on as given.
        HttpApi.addHomeworkReplay(this, REQUEST_ADD_COMMENT, String.valueOf(id), AppUserCacheInfo.getUserInfo(), "0", message, this);
    }

    public void deleteHomeworkComment(String commentid,int position) {
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        HttpApi.deleteHomeworkComment(this, REQUEST_DELETE_COMMENT, commentid, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T baseEntity) {
        if (requestCode == REQUEST_REPLAY_REFRESH) {
            HomeworkReplayEntity.ResponseEntity entity = (HomeworkReplayEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                List<HomeworkReplayEntity> list = entity.getComment();
                if (list != null && !list.isEmpty()) {
                    getV().setReplayList(list);
                    // 9 comments set the flag false, and 10 set it true and reset the page
                    // counter. An empty or missing list clears the view and shows no empty state.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    getV().setReplayList(new ArrayList<HomeworkReplayEntity>());
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_REPLAY_LOAD_MORE) {
            HomeworkReplayEntity.ResponseEntity entity = (HomeworkReplayEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                List<HomeworkReplayEntity> list = entity.getComment();
                if (list != null && !list.isEmpty()) {
                    // Appends the page. A full page of 10 advances the page counter, and anything
                    // shorter, or an empty page, sets the flag false.
                    getV().addReplayList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            // Add and delete replies are raw JSON strings read for a boolean SUCCESS. Their
            // failure toasts are fixed texts, not a server message.
            JsonObject object = new Gson().fromJson((String) baseEntity, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "评论成功");
                // Reloads the list so the new comment comes back from the server.
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), "评论失败");
            }
        } else if (requestCode == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
            JsonObject object = new Gson().fromJson((String) baseEntity, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Removes the row saved by deleteHomeworkComment.
                getV().deleteReplay(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Every failure is toasted. List failures set the flag true, and add or delete failures
        // close their loading dialog.
        if (requestCode == REQUEST_REPLAY_REFRESH || requestCode == REQUEST_REPLAY_LOAD_MORE) {
            getV().setLoadFinish(true);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
