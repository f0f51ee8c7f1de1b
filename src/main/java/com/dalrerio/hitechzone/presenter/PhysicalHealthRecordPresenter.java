/*
 * Pages through a child's physical-health records, 20 per request, with an optional date filter.
 * `setChildId` and `setSearchDate` must be called first, because `getPhysicalHealthRecordList`
 * reads them for every request. Request code 1 replaces the shown list (first load or refresh) and
 * code 2 appends a further page. `onSuccess` uses the page size to decide whether more pages may
 * remain and tells the view to reset or advance its page counter.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthRecordActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class PhysicalHealthRecordPresenter extends BasePresenter<PhysicalHealthRecordActivity> implements ResponseCallback {
    private long childId;
    /**
     * Empty by default, and it is sent as is when no date has been chosen.
     */
    private String searchDate = "";

    public PhysicalHealthRecordPresenter() {

    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    /**
     * 根据传进来的请求参数获取体质健康登分记录
     * @param requestCode
     * @param startPage
     */
    public void getPhysicalHealthRecordList(int requestCode, int startPage) {
        // The page number becomes a row offset, e.g. page 2 gives start index 40 with a page size
        // of 20.
        int startIndex = startPage * 20;
        HttpApi.getPhysicalHealthRecord(this, requestCode, String.valueOf(childId),
                searchDate, startIndex, 20, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == 1) {
            PhysicalHealthEntity.PhysicalHealthRecordEntity responseEntity = (PhysicalHealthEntity.PhysicalHealthRecordEntity) data;
            if(responseEntity.isSUCCESS()) {
                List<PhysicalHealthEntity> physicalHealthList = responseEntity.getDATA();
                if (physicalHealthList != null && !physicalHealthList.isEmpty()) {
                    getV().showLoadContent();

                    getV().setPhysicalHealthRecordList(physicalHealthList);

                    // A page shorter than 20 means the last records have arrived; a full page
                    // calls `setLoadFinish(true)` and resets the page counter, because more may
                    // follow.
                    if(physicalHealthList.size() < 20) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                } else {
                    // An empty first page shows the empty state and clears any previously shown
                    // list.
                    getV().showLoadEmpty();
                    getV().setPhysicalHealthRecordList(new ArrayList<PhysicalHealthEntity>());
                }
            }

            // Reached on a failed reply or an empty first page.
            getV().setLoadFinish(false);
        } else if(requestCode == 2) {
            PhysicalHealthEntity.PhysicalHealthRecordEntity responseEntity = (PhysicalHealthEntity.PhysicalHealthRecordEntity) data;
            if(responseEntity.isSUCCESS()) {
                List<PhysicalHealthEntity> physicalHealthList = responseEntity.getDATA();
                if (physicalHealthList != null && !physicalHealthList.isEmpty()) {
                    getV().addPhysicalHealthRecordList(physicalHealthList);

                    // The same page-size test as for code 1, but a full page advances the view's
                    // page counter instead of resetting it.
                    if (physicalHealthList.size() < 20) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }

            // A failed or empty load-more reply ends loading without changing the list.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);

        if(requestCode == 1 || requestCode == 2) {
            // Only a failed first load replaces the content with the error view; a failed
            // load-more keeps the records already shown.
            getV().setLoadFinish(true);

            if(requestCode == 1) {
                getV().showLoadError(responseThrowable.message);
            }
        }
    }
}
