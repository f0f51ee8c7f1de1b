/*
 * Drives the class-album screen. When no group is set, it picks a source by login type: the
 * teacher's classes when LOGINTYPE is 2, the parent's children otherwise. It takes the first
 * entry's id as groupId and refreshes the album. Album pages and publishing use groupId, and
 * request codes 1 to 5 separate the replies, since the presenter is the callback of each request.
 * A full page of 10 groups tells the view more may follow and moves its page count. The row being
 * deleted is kept in fields until the delete reply comes back.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ChildGrowthRecordEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ClassAlbumActivity;
import com.dalrerio.hitechzone.view.activity.ClassAlbumPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumPresenter extends BasePresenter<ClassAlbumActivity> implements ResponseCallback {
    public final int REQUEST_GET_CHILD_LIST = 1;
    public final int REQUEST_GET_CLASS_LIST = 2;
    public final int REQUEST_CLASS_ALBUM_REFRESH = 3;
    public final int REQUEST_CLASS_ALBUM_LOAD_MORE = 4;
    public final int REQUEST_DELETE_RECORD = 5;

    /**
     * -1 means no group is chosen. It is set by setGroupId or by the first entry of a child or
     * class list reply; for parents it holds the child's EMPID rather than a class GID.
     */
    private long groupId = -1L;
    /**
     * Kept only for the view to read back; nothing here uses it.
     */
    private int selectedIndex = 0;

    /**
     * Written by deleteGrowthRecord and read in the delete reply; a second delete before the first
     * reply replaces them.
     */
    private int deletePosition;
    private ChildGrowthRecordEntity deleteRecordEntity;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void getData() {
        if (groupId == -1L) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                getTeacherClassList();
            } else {
                getParentChildList();
            }
        } else {
            getClassAlbumList(REQUEST_CLASS_ALBUM_REFRESH, 0);
        }
    }

    private void getParentChildList() {

        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    private void getTeacherClassList() {

        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getClassAlbumList(int requestCode, int page) {
        // Sends page * 10 and 10, so page 3 gives 30 and 10, together with whatever groupId
        // currently holds.
        HttpApi.getClassAlbumList(this, requestCode, groupId, AppUserCacheInfo.getUserInfo().getUNITID(), page * 10, 10, this);
    }

    public void deleteGrowthRecord(int position, ChildGrowthRecordEntity entity) {
        this.deletePosition = position;
        this.deleteRecordEntity = entity;
        getV().showLoadingDialog("删除中...");
        // The dialog shown above is closed in onSuccess or onFail for REQUEST_DELETE_RECORD.
        HttpApi.deleteClassAlbum(this, REQUEST_DELETE_RECORD, entity.getGroupId(), entity.getKeyId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) data;

            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> childList = responseEntity.getLIST();

                if (childList != null && !childList.isEmpty()) {
                    getV().setChildInfo(childList);
                    // The first child's EMPID serves as the group id for the album request that
                    // follows.
                    groupId = childList.get(0).getEMPID();
                    getClassAlbumList(REQUEST_CLASS_ALBUM_REFRESH, 0);
                    return;
                }
            }

            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GET_CLASS_LIST) {
            ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) data;

            // The class reply uses isSuccess and getList, not the upper-case accessors of the
            // other reply types.
            if (responseEntity.isSuccess()) {
                List<ClassEntity> classList = responseEntity.getList();

                if (classList != null && !classList.isEmpty()) {
                    getV().setClassInfo(classList);
                    groupId = classList.get(0).getGID();
                    getClassAlbumList(REQUEST_CLASS_ALBUM_REFRESH, 0);
                    return;
                }
            }

            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_CLASS_ALBUM_REFRESH) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();

                if (list != null && !list.isEmpty()) {
                    getV().setGrowthRecordList(list);

                    // Example: 4 groups pass false; 10 groups pass true and reset the view's page
                    // counter.
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful but empty reply clears the shown list before the fallback below
                // passes false.
                getV().setGrowthRecordList(new ArrayList<ChildGrowthRecordEntity.GroupEntity>());
            }
            // Runs when the refresh reply fails or is empty, so the final load state is false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_CLASS_ALBUM_LOAD_MORE) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();

                if (list != null && !list.isEmpty()) {
                    getV().addGrowthRecordList(list);

                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        // Only a full page of 10 moves the page count on, so the next load-more
                        // requests the following page.
                        getV().addPages();
                    }
                    return;
                }
            }
            // Runs when the load-more reply fails or is empty, leaving the final state false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_DELETE_RECORD) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The delete reply is a raw JSON string, so SUCCESS is read from the parsed object.
            JsonObject jsonObject = gson.fromJson((String) data, JsonObject.class);

            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // An exception from notifyDeleteGrowthRecord is only printed, after the success
                // toast has shown.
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

        // A failed delete closes the loading dialog opened by deleteGrowthRecord.
        if (requestCode == REQUEST_DELETE_RECORD) {
            getV().dismissLoadingDialog();
        }
        if (requestCode == REQUEST_GET_CHILD_LIST
                || requestCode == REQUEST_GET_CLASS_LIST
                || requestCode == REQUEST_CLASS_ALBUM_REFRESH
                || requestCode == REQUEST_CLASS_ALBUM_LOAD_MORE) {
            // Network failures on list requests pass true, unlike failed or empty replies in
            // onSuccess, which pass false.
            getV().setLoadComplete(true);
        }
    }

    public void startPublishClassAlbum() {
        // With groupId still -1 the call does nothing, so publishing needs a known group.
        if (groupId != -1L) {
            Intent intent = new Intent(getV(), ClassAlbumPublishActivity.class);
            intent.putExtra("groupId", groupId);
            ActivityUtils.startActivity(intent);
        }
    }

}
