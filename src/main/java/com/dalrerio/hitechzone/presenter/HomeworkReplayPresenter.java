/*
 * Drives a homework reply screen. It reads its target ids from the launching Intent, loads the
 * reply users and a paged list of replies, and posts or deletes replies through HttpApi. Each
 * request passes this presenter as its callback, and onSuccess and onFail route each answer back
 * to HomeworkReplayActivity by request code. handleId and handlePosition carry state from the
 * start of an add or delete to the handling of its result.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkReplayEntity;
import com.dalrerio.hitechzone.model.HomeworkReplayUserEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.HomeworkReplayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkReplayPresenter extends BasePresenter<HomeworkReplayActivity> implements ResponseCallback {
    /**
     * These codes are passed to HttpApi and matched in onSuccess and onFail, so each call needs a
     * distinct code or its response takes the wrong branch.
     */
    public final int REQUEST_REPLAY_USER_LIST = 1;
    public final int REQUEST_REPLAY_REFRESH = 2;
    public final int REQUEST_REPLAY_LOAD_MORE = 3;
    public final int REQUEST_ADD_COMMENT = 4;
    public final int REQUEST_DELETE_COMMENT = 5;

    private int orgId;

    private long id;

    /**
     * handleId is the comment id a new reply is sent against, and also the id removed after a
     * successful delete; handlePosition is that row's list position, with -1 meaning none has been
     * set.
     */
    private String handleId;
    private int handlePosition = -1;

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public void setHandlePosition(int handlePosition) {
        this.handlePosition = handlePosition;
    }

    public void handleIntent(Intent intent) {
        // Missing extras fall back to -1, and that value is then sent as-is in the requests.
        orgId = intent.getIntExtra("org_id", -1);
        id = intent.getLongExtra("id", -1);
    }


    /**
     * Both parts of the screen are requested together; each response is handled on its own by its
     * request code.
     */
    public void getData() {
        getHomeworkReplayUserList();
        getHomeworkReplayList(REQUEST_REPLAY_REFRESH, 0);
    }

    public void getHomeworkReplayUserList() {
        HttpApi.getHomeworkReplayUserList(this, REQUEST_REPLAY_USER_LIST, orgId, id, this);
    }

    /**
     * Paging is offset-based with a page size of 10, so page 2 asks for items from offset 20. type
     * doubles as the request code, so one call serves both refresh and load-more.
     */
    public void getHomeworkReplayList(int type, int page) {
        HttpApi.getHomeworkReplayList(this, type, id, AppUserCacheInfo.getUserInfo(),
                page * 10, 10, this);
    }

    public void addHomeworkReply(String replay) {
        getV().showLoadingDialog("提交中...");
        HttpApi.addHomeworkReplay(this, REQUEST_ADD_COMMENT, String.valueOf(id), AppUserCacheInfo.getUserInfo(),
                handleId, replay, this);
    }

    /**
     * The parameter id shadows the long field id. It is the comment's own id, stored with the
     * position so the success branch can tell the view which row to remove.
     */
    public void deleteHomeworkReplay(final String id, int position) {
        handlePosition = position;
        handleId = id;
        HttpApi.deleteHomeworkComment(this, REQUEST_DELETE_COMMENT, id, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REPLAY_USER_LIST) {
            HomeworkReplayUserEntity.ResponseEntity responseEntity = (HomeworkReplayUserEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setReplayUserInfo(responseEntity);
            }
        } else if (requestCode == REQUEST_REPLAY_REFRESH) {
            HomeworkReplayEntity.ResponseEntity responseEntity = (HomeworkReplayEntity.ResponseEntity) response;
            // A non-empty first page replaces the list. A full page of 10 calls
            // setLoadFinish(true) and resetPages, while a shorter page, say 7 items, calls
            // setLoadFinish(false) and leaves the page counter alone.
            if (responseEntity.isSUCCESS() && responseEntity.getComment() != null &&
                    !responseEntity.getComment().isEmpty()) {
                List<HomeworkReplayEntity> replayEntityList = responseEntity.getComment();
                getV().setReplayList(replayEntityList);
                if (replayEntityList.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
            } else {
                // An empty or missing list clears the view only when the server reported success;
                // otherwise the old list stays shown.
                if (responseEntity.isSUCCESS()) {
                    getV().setReplayList(new ArrayList<HomeworkReplayEntity>());
                }
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_REPLAY_LOAD_MORE) {
            HomeworkReplayEntity.ResponseEntity responseEntity = (HomeworkReplayEntity.ResponseEntity) response;

            // Load-more appends instead of replacing, and it advances the page counter only after
            // a full page of 10.
            if (responseEntity.isSUCCESS() && responseEntity.getComment() != null &&
                    !responseEntity.getComment().isEmpty()) {
                List<HomeworkReplayEntity> replayEntityList = responseEntity.getComment();
                getV().addReplayList(replayEntityList);
                if (replayEntityList.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            // For add and delete, the response is a raw JSON string whose boolean SUCCESS field
            // picks the toast. A successful reply calls autoRefresh to reload the list.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "回复成功");
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), "回复失败");
            }
        } else if (requestCode == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // This uses the id and position stored by deleteHomeworkReplay or the setters
                // before the request.
                getV().deleteTeacherReply(handleId, handlePosition);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // A network failure always shows the error message. List requests call setLoadFinish(true)
        // here, the opposite of an empty successful page, and add or delete close the loading
        // dialog.
        if (requestCode == REQUEST_REPLAY_REFRESH || requestCode == REQUEST_REPLAY_LOAD_MORE) {
            getV().setLoadFinish(true);
        } else if (requestCode == REQUEST_ADD_COMMENT || requestCode == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
