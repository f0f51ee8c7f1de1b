/*
 * Drives a paged list of home-school messages for its activity. The caller asks for page N with a
 * request code, and the request goes out with an offset of N*10 and a limit of 10. The reply comes
 * back through onSuccess or onFail under that same code: refresh replaces the list, and load-more
 * appends to it. Both set the view's load-finish flag and move its page counter. Deleting an item
 * and marking an item as read each remember the list position before sending, so the reply can
 * update the right row.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.HomeSchoolLinkActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeSchoolLinkPresenter extends BasePresenter<HomeSchoolLinkActivity> implements ResponseCallback {

    /**
     * These codes are matched in onSuccess and onFail. A call made with any other code gets a
     * toast on failure but no handling on success.
     */
    public final int REQUEST_REFRESH = 1;

    public final int REQUEST_LOAD_MORE = 2;

    public final int REQUEST_DELETE_HOMEWORK = 3;

    public final int REQUEST_ADD_LOOK_COUNT = 4;

    /**
     * Position of the item whose delete request is pending, or -1 before the first delete. Only
     * one is kept, so a second delete sent before the first reply overwrites it.
     */
    private int deletePosition = -1;

    private int clickPosition = -1;

    /**
     * The caller passes REQUEST_REFRESH or REQUEST_LOAD_MORE to choose how the reply is applied.
     * Page 3 asks for offset 30 and up to 10 rows.
     */
    public void getHomeSchoolListList(int requestCode, int startPage) {
        HttpApi.getHomeSchoolLinkList(this, requestCode, AppUserCacheInfo.getUserInfo(), 0, startPage * 10, 10, this);
    }

    public void deleteHomework(int position, HomeworkEntity homeworkEntity) {
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMessageNotify(this, REQUEST_DELETE_HOMEWORK, homeworkEntity.getID(), this);
    }

    public void addMessageLookCount(int position,long id,int type) {
        clickPosition = position;
        HttpApi.addMessageInfoLookCount(this, REQUEST_ADD_LOOK_COUNT, id, AppUserCacheInfo.getUserInfo(), type, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T baseEntity) {
        if (requestCode == REQUEST_REFRESH) {
            HomeworkEntity.ResponseEntity entity = (HomeworkEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                List<HomeworkEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setHomeworkList(list);
                    // The split is at 10 items: 7 rows set the flag false, and 10 rows set it true
                    // and reset the page counter. Load-more below calls addPages instead.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // An empty or missing list still clears the old rows before the empty view is
                    // shown.
                    getV().setHomeworkList(new ArrayList<HomeworkEntity>());
                    getV().showLoadEmpty();
                    getV().setLoadFinish(false);
                }
            } else {
                getV().showLoadEmpty();
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            HomeworkEntity.ResponseEntity entity = (HomeworkEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                List<HomeworkEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addHomeworkList(list);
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
            // Delete and read-count replies arrive as raw JSON strings, not parsed entities. They
            // are expected to carry a boolean SUCCESS and, when it is false, a DESC text.
            JsonObject object = new Gson().fromJson((String) baseEntity, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_ADD_LOOK_COUNT) {
            JsonObject object = new Gson().fromJson((String) baseEntity, JsonObject.class);
            if(object.get("SUCCESS").getAsBoolean()){
                KLog.i("发布已阅读事件...");
                // Marks as read the row saved by addMessageLookCount. A failure of this request
                // only reaches the toast in onFail.
                getV().updateRead(clickPosition);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Both list requests set the flag true and show the error view. A failed delete only
        // closes its dialog, and a failed read-count gets only the toast.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        } else if (requestCode == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
        }
    }
}
