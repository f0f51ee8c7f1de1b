/*
 * Presents the list of issued notices and deletes a single notice. It uses the literal mode codes
 * 0x0001 for refresh, 0x0002 for load more and 0x0003 for delete, and onSuccess and onFail branch
 * on those same numbers. Pages are 10 rows each, and the view keeps the page counter, which this
 * class moves with resetPages and addPages. A delete stores the row position in a field before
 * sending the request, and the row is removed from the view only after a successful reply.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.NoticeIssuedActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class NoticeIssuedPresenter extends BasePresenter<NoticeIssuedActivity> implements ResponseCallback {

    public void getNoticeIssuedList(int requestMode, int pages) {
        // The current user's info object, a fixed 0L, an offset of pages times 10 and a count of
        // 10 are passed as they stand; pages = 3 requests rows 30 to 39.
        HttpApi.getNoticeIssuedList(this, requestMode, AppUserCacheInfo.getUserInfo(), 0L, pages * 10, 10, this);
    }

    /**
     * Position of the notice being deleted, written before each delete request and read when the
     * reply arrives.
     */
    private int deletePosition;

    public void deleteMessageNotify(int position, MessageNotifyEntity notifyEntity) {
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        // The notice is deleted by its server ID, while the stored position is only used to update
        // the local list.
        HttpApi.deleteMessageNotify(this, 0x0003, notifyEntity.getID(), this);
    }

    @Override
    public <T> void onSuccess(int requestMode, T result) {
        if (requestMode == 0x0001) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> notifyEntityList = responseEntity.getLIST();
                // A refresh with rows shows the content view; fewer than 10 rows marks the last
                // page, and exactly 10 resets the page counter and leaves loading on.
                if (notifyEntityList != null && !notifyEntityList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setNotifyIssuedList(notifyEntityList);
                    if (notifyEntityList.size() < 10) {
                        getV().setLoadFinish(false);
                        return;
                    }
                    getV().setLoadFinish(true);
                    getV().resetPages();
                    return;
                }
                // The empty view is shown only after a successful reply with no rows; a failed
                // reply just sets the load-finish flag to false and changes nothing else.
                getV().showLoadEmpty();
                getV().setNotifyIssuedList(new ArrayList<MessageNotifyEntity>());
            }
            getV().setLoadFinish(false);

        } else if (requestMode == 0x0002) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> notifyEntityList = responseEntity.getLIST();
                if (notifyEntityList != null && !notifyEntityList.isEmpty()) {
                    getV().addNotifyIssuedList(notifyEntityList);
                    // A load-more page of 10 advances the page counter, and a shorter page ends
                    // paging.
                    if (notifyEntityList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestMode == 0x0003) {
            getV().dismissLoadingDialog();
            // The delete reply is a raw JSON string; on failure its "DESC" field is shown to the
            // user as the reason.
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                ToastUtils.showShort("删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestMode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // Load failures turn paging back on, and a failed refresh also shows the error view with
        // the same message.
        if (requestMode == 0x0001 || requestMode == 0x0002) {
            getV().setLoadFinish(true);
            if (requestMode == 0x0001) {
                getV().showLoadError(responseThrowable.message);
            }
        } else if (requestMode == 0x0003) {
            getV().dismissLoadingDialog();
        }
    }
}
