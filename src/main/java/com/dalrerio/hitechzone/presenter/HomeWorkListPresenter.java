/*
 * Loads, pages and deletes homework items for its list activity. Each list call asks for 20 rows
 * starting at startPage*20. onSuccess either replaces the rows (refresh) or appends them
 * (load-more), depending on the code the caller passed. A delete first saves the row position and
 * shows a loading dialog; the reply then removes that row or shows the server's message.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.HomeWorkListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkListPresenter extends BasePresenter<HomeWorkListActivity> implements ResponseCallback {

    /**
     * Only these three codes are handled. Refresh and load-more are passed in by the caller of
     * getHomeworkList.
     */
    public final int REQUEST_REFRESH = 1;

    public final int REQUEST_LOAD_MORE = 2;

    public final int REQUEST_DELETE_HOMEWORK = 3;

    /**
     * Row to remove when the pending delete succeeds. It is -1 until deleteHomework runs and is
     * overwritten by each later call.
     */
    private int deletePosition = -1;

    public void getHomeworkList(int requestCode, int startPage) {
        // Page 2 requests offset 40 and at most 20 rows.
        HttpApi.getHomeworkList(this, requestCode, AppUserCacheInfo.getUserInfo(), 0, startPage * 20, 20, this);
    }

    public void deleteHomework(int position, HomeworkEntity homeworkEntity) {
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMessageNotify(this, REQUEST_DELETE_HOMEWORK, homeworkEntity.getID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T baseEntity) {
        if (requestCode == REQUEST_REFRESH) {
            HomeworkEntity.ResponseEntity entity = (HomeworkEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                List<HomeworkEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    // The split is at 10 items: 9 rows set the flag false, while 10 or more set it
                    // true and reset the view's page counter. All of this happens before the rows
                    // are handed to the view.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    getV().setHomeworkList(list);
                } else {
                    // A successful reply with no rows still clears the old list before the empty
                    // view appears.
                    getV().setHomeworkList(new ArrayList<HomeworkEntity>());
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }
            } else {
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            HomeworkEntity.ResponseEntity entity = (HomeworkEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                List<HomeworkEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addHomeworkList(list);
                    // Same 10-item split as refresh, but a full page advances the page counter
                    // instead of resetting it. An empty page only sets the flag false.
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
        } else if (requestCode == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
            // The delete reply is a raw JSON string expected to hold a boolean SUCCESS and, when
            // it is false, a DESC message.
            JsonObject object = new Gson().fromJson((String) baseEntity, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Any failure is toasted first. List failures also set the flag true and show the error
        // view, and a delete failure only closes its dialog.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        } else if (requestCode == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
        }
    }
}
