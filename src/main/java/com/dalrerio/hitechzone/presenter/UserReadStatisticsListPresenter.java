/*
 * Loads the list of users who have or have not read one news item and feeds it to a fragment.
 * getParamsData must run before any request: it copies the read type, news ID and news type from
 * the fragment arguments, and the read type picks which of two endpoints is called. A refresh
 * replaces the shown list and a load-more appends to it. Both report back through setLoadFinish.
 */
package com.dalrerio.hitechzone.presenter;

import android.os.Bundle;

import com.dalrerio.hitechzone.model.UserReadStatisticsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.UserReadStatisticsListFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserReadStatisticsListPresenter
        extends BasePresenter<UserReadStatisticsListFragment> implements ResponseCallback {

    /**
     * Request codes that the fragment passes in and that onSuccess and onFail switch on. They are
     * non-final fields, so changing them at runtime changes which branch a reply takes.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;

    private int readType = 0;//1 已阅读；其他 未阅读
    private long newsId;
    private int newsType;

    public int getReadType() {
        return readType;
    }

    public void getParamsData() {
        // The fragment must have arguments. A missing key leaves its field at 0, and a read type
        // of 0 selects the unread list.
        Bundle arguments = getV().getArguments();
        readType = arguments.getInt("read_type");
        newsId = arguments.getLong("news_id");
        newsType = arguments.getInt("news_type");
    }

    public void getUerReadStatisticsList(int requestCode, int loadPage) {
        if (readType == 1) {
            // Both endpoints receive 0 and Integer.MAX_VALUE, so a single call asks for the whole
            // list at once.
            HttpApi.getUserReadStatisticsList(this, requestCode, newsId, newsType,
                    0, Integer.MAX_VALUE, this);
        } else {
            HttpApi.getUserUnReadStatisticsList(this, requestCode, newsId, newsType,
                    0, Integer.MAX_VALUE, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == REQUEST_REFRESH) {
            UserReadStatisticsEntity.ResponseEntity responseEntity =
                    (UserReadStatisticsEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UserReadStatisticsEntity> userReadStatisticsEntityList = responseEntity.getLIST();
                if (userReadStatisticsEntityList != null && !userReadStatisticsEntityList.isEmpty()) {
                    getV().setUserReadStatisticsList(userReadStatisticsEntityList);
                    // A refresh always passes false, whatever the size of the list.
                    getV().setLoadFinish(false);
                } else {
                    getV().setUserReadStatisticsList(new ArrayList<UserReadStatisticsEntity>());
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserReadStatisticsEntity.ResponseEntity responseEntity =
                    (UserReadStatisticsEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UserReadStatisticsEntity> userReadStatisticsEntityList = responseEntity.getLIST();
                if (userReadStatisticsEntityList != null && !userReadStatisticsEntityList.isEmpty()) {
                    getV().addUserReadStatisticsList(userReadStatisticsEntityList);
                    // Load-more compares against 30. A batch of 30 or more passes true and
                    // advances the page counter, while 29 or fewer passes false.
                    if (userReadStatisticsEntityList.size() < 30) {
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
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // A transport failure passes true for both codes, while an unsuccessful response
            // passes false.
            getV().setLoadFinish(true);
        }
    }
}
