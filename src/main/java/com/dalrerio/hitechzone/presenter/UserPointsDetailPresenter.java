/*
 * Backs the points-detail fragment with a paged list of point records for a chosen year-month,
 * plus a separate points statistics summary. getUserPointsDetailList splits date into year and
 * month and asks for 10 records starting at page*10. A REQUEST_REFRESH reply replaces the list and
 * resets pageNumber to 1; a REQUEST_LOAD_MORE reply appends and increments it, so getPageNumber
 * gives the next page index. setLoadFinish receives true after a full page of 10 and false after a
 * shorter, empty or unsuccessful reply. getUserPointsData fetches the statistics under
 * REQUEST_DATA, and replies arrive already parsed as entity objects.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.format.DateFormat;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserPointsDetailEntity;
import com.dalrerio.hitechzone.model.UserPointsRecordEntity;
import com.dalrerio.hitechzone.model.UserPointsStatisticsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.UserPointsDetailFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * Description: <UserPointsDetailPresenter> 积分详情
 */
public class UserPointsDetailPresenter extends BasePresenter<UserPointsDetailFragment> implements ResponseCallback {

    /**
     * Public so the fragment can pass REQUEST_REFRESH or REQUEST_LOAD_MORE into
     * getUserPointsDetailList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DATA = 3;

    /**
     * Count of pages loaded so far, which is also the page index for the next load-more.
     */
    private int pageNumber = 0;
    /**
     * Month filter in yyyy-MM form, defaulting to the current month; values given to setDate need
     * the same form because the request splits on '-'.
     */
    private String date = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
    /**
     * Timestamp held for the fragment; this presenter only stores and returns it, while requests
     * use date.
     */
    private long dateTime = System.currentTimeMillis();

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取用户积分详情 -> 分页
     * @param requestType 请求
     * @param page 页码
     */
    public void getUserPointsDetailList(int requestType, int page) {
        // dates[0] is the year part and dates[1] the month part of the yyyy-MM string.
        String[] dates = date.split("-");
        // The page becomes an offset with a fixed size of 10, e.g. page 2 sends offset 20 and
        // limit 10.
        HttpApi.getUserPointsDetailList(this, requestType, AppUserCacheInfo.getUserId(), dates[0], dates[1], page * 10, 10, this);
    }

    /**
     * 获取用户积分数据分析
     */
    public void getUserPointsData() {
        HttpApi.getUserPointsData(this, REQUEST_DATA, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            // 刷新
            UserPointsDetailEntity.ResponseEntity responseEntity = (UserPointsDetailEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsRecordEntity> data = responseEntity.getDATA();
                // Refresh hands the list to the view even when it is null or empty, so previous
                // rows are replaced.
                getV().setUserPointsRecordList(data);
                if (data != null && ! data.isEmpty()) {
                    // Fewer than 10 rows marks the last page: e.g. 7 rows passes false, exactly 10
                    // passes true.
                    if (data.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                    }
                    // After a refresh one page is loaded, so the next load-more asks for page 1,
                    // which is offset 10.
                    pageNumber = 1;
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            // 加载更多
            UserPointsDetailEntity.ResponseEntity responseEntity = (UserPointsDetailEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsRecordEntity> data = responseEntity.getDATA();
                if (data != null && ! data.isEmpty()) {
                    getV().addUserPointsRecordList(data);
                    if (data.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                    }
                    // Incremented only when rows arrived, so an empty load-more keeps asking for
                    // the same page.
                    pageNumber++;
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_DATA) {
            // 获取数据分析
            UserPointsStatisticsEntity.ResponseEntity responseEntity = (UserPointsStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsStatisticsEntity> data = responseEntity.getDATA();
                if (data != null && ! data.isEmpty()) {
                    // Null or empty statistics leave the view unchanged.
                    getV().setUserPointsStatisticsData(data);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Toasts with the fragment's host activity as context.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // A failed list request passes true, unlike an empty or unsuccessful reply, which
            // passes false.
            getV().setLoadFinish(true);
        }
    }
}
