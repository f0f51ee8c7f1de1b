/*
 * Loads a teacher's homework statistics for one class and one month. A classId of -1 means no
 * class is known yet, so getData first fetches the teacher's classes, adopts the first one's GID
 * and then requests statistics for searchDate; otherwise it requests the statistics directly.
 * Responses come back through this presenter with request codes 1 and 2.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.HomeworkStatisticsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkStatisticsPresenter extends BasePresenter<HomeworkStatisticsActivity>
        implements ResponseCallback {
    /**
     * getData checks for -1 here; after a class list succeeds, this holds the first class's GID.
     */
    private long classId = -1;
    /**
     * This is only stored for the view, and nothing in this class changes it when classId is taken
     * from the class list.
     */
    private int selectedClassIndex = 0;
    private long dateTime;
    private String searchDate;

    public HomeworkStatisticsPresenter() {
        // dateTime and searchDate both start at the current moment, searchDate in yyyy-MM form,
        // and their setters do not update each other.
        dateTime = System.currentTimeMillis();
        searchDate = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
    }

    public int getSelectedClassIndex() {
        return selectedClassIndex;
    }

    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    private void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, 1, AppUserCacheInfo.getUserInfo(), this);
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void getData() {
        if (classId == -1) {
            getTeacherClassList();
        } else {
            getHomeWorkStatisticsInfo();
        }
    }

    public void getHomeWorkStatisticsInfo() {
        HttpApi.getHomeworkStatisticsInfo(this, 2, classId, AppUserCacheInfo.getUserId(), searchDate, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) response;
            if (responseEntity.isSuccess()) {
                List<ClassEntity> classEntityList = responseEntity.getList();
                // An empty or failed class list leaves classId at -1, so a later getData asks for
                // the list again.
                if (classEntityList != null && !classEntityList.isEmpty()) {
                    getV().setClassAndTimeInfo(classEntityList, searchDate);
                    classId = classEntityList.get(0).getGID();
                    getHomeWorkStatisticsInfo();
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (requestCode == 2) {
            // setLoadComplete(false) runs before the result is inspected, so the load ends both on
            // success and on a false SUCCESS flag. onFail does the same.
            getV().setLoadComplete(false);
            HomeworkStatisticsEntity.ResponseEntity responseEntity = (HomeworkStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setHomeworkStatisticsList(responseEntity.getLIST());
            } else {
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1 || requestCode == 2) {
            getV().setLoadComplete(false);
        }
    }

}
