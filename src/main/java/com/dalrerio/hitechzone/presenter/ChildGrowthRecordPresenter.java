/*
 * Drives the growth-record screen for a parent's children. If no child is chosen yet, it loads the
 * parent's child list, picks the first child and then loads that child's records page by page.
 * Request codes 1 to 4 tell the callbacks apart, since the presenter passes itself as the
 * ResponseCallback of every request. Paging works with the view: a full page of 10 groups makes
 * the view reset or advance its page count, and each outcome reaches the view through
 * setLoadComplete. A delete keeps its row in fields so the success callback can tell the view
 * which item to remove.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ChildGrowthRecordEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ChildGrowthRecordActivity;
import com.dalrerio.hitechzone.view.activity.ChildGrowthRecordPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ChildGrowthRecordPresenter extends BasePresenter<ChildGrowthRecordActivity> implements ResponseCallback {
    public final int REQUEST_GET_CHILD_LIST = 1;
    public final int REQUEST_GROWTH_RECORD_REFRESH = 2;
    public final int REQUEST_GROWTH_RECORD_LOAD_MORE = 3;
    public final int REQUEST_DELETE_GROWTH_RECORD = 4;

    /**
     * Only stored here for the view to read back; no method in this class uses it to choose a
     * child.
     */
    private int selectedChildIndex = 0;
    /**
     * Null until setSelectedChild is called or the child list reply arrives; publishing and record
     * loading do nothing while it is null.
     */
    private ChildEntity selectedChild;

    /**
     * Set by deleteGrowthRecord and read in the delete reply; a second delete before the first
     * reply overwrites both fields.
     */
    private int deletePosition;
    private ChildGrowthRecordEntity deleteRecordEntity;

    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void startPublishChildGrowthRecord() {
        if (selectedChild != null) {
            Intent intent = new Intent(getV(), ChildGrowthRecordPublishActivity.class);
            intent.putExtra("empId", selectedChild.getEMPID());
            ActivityUtils.startActivity(intent);
        }
    }

    public void getData() {
        if (selectedChild == null) {
            getParentChildList();
        } else {
            getChildGrowthRecordList(REQUEST_GROWTH_RECORD_REFRESH, 0);
        }
    }

    private void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getChildGrowthRecordList(int requestCode, int pages) {

        if (selectedChild != null) {
            // Sends pages * 10 and 10, so pages = 2 gives 20 and 10; onSuccess treats any reply
            // with fewer than 10 groups as the last page.
            HttpApi.getGrowthRecordList(this, requestCode, selectedChild.getEMPID(), AppUserCacheInfo.getUserInfo().getUNITID(), pages * 10, 10, this);
        }
    }

    public void deleteGrowthRecord(int position, ChildGrowthRecordEntity entity) {
        getV().showLoadingDialog("删除中...");
        this.deletePosition = position;
        this.deleteRecordEntity = entity;
        // The dialog shown above is closed in both onSuccess and onFail for this request code.
        HttpApi.deleteChildGrowthRecord(this, REQUEST_DELETE_GROWTH_RECORD, entity.getGroupId(), entity.getKeyId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) data;

            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> childList = responseEntity.getLIST();

                if (childList != null && !childList.isEmpty()) {
                    getV().setChildInfo(childList);
                    // The first child becomes the selection, which lets getData skip the child
                    // list and go straight to records on later calls.
                    selectedChild = childList.get(0);
                    getChildGrowthRecordList(REQUEST_GROWTH_RECORD_REFRESH, 0);
                    return;
                }
            }

            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GROWTH_RECORD_REFRESH) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();

                if (list != null && !list.isEmpty()) {
                    getV().setGrowthRecordList(list);

                    // Example: 7 groups pass false; exactly 10 pass true and reset the view's page
                    // counter, because another page may follow.
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
                getV().setGrowthRecordList(new ArrayList<ChildGrowthRecordEntity.GroupEntity>());
            }
            // This runs after a failed or empty refresh reply, so the final state there is
            // false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GROWTH_RECORD_LOAD_MORE) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();

                if (list != null && !list.isEmpty()) {
                    getV().addGrowthRecordList(list);

                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        // Only a full page of 10 advances the page count, so the next load-more
                        // asks for the following page.
                        getV().addPages();
                    }
                    return;
                }
            }
            // As with refresh, this runs only after a failed or empty reply and leaves the state false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_DELETE_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The delete reply arrives as a raw JSON string rather than a typed entity, so SUCCESS
            // is read from the parsed object.
            JsonObject jsonObject = gson.fromJson((String) data, JsonObject.class);

            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // An exception from notifyDeleteGrowthRecord is only printed, after the success
                // toast has already shown.
                try {
                    getV().notifyDeleteGrowthRecord(deletePosition, deleteRecordEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);

        if (requestCode == REQUEST_GET_CHILD_LIST
                || requestCode == REQUEST_GROWTH_RECORD_REFRESH
                || requestCode == REQUEST_GROWTH_RECORD_LOAD_MORE) {
            // Network failures on any list request pass true, unlike the empty or failed replies
            // in onSuccess, which pass false.
            getV().setLoadComplete(true);
        } else if (requestCode == REQUEST_DELETE_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
        }
    }

}
