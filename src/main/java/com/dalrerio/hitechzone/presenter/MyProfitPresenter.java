/*
 * Loads the user's profit records 10 at a time, together with a total amount, for the profit
 * screen. Both request modes use the same endpoint and differ only in how onSuccess applies the
 * rows: a refresh replaces the list, a load more appends to it. The page counter lives in the
 * view, which calls resetPages after a full refresh and addPages after a full load-more page.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MyProfitEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MyProfitActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MyProfitPresenter extends BasePresenter<MyProfitActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 0x0001;
    public final int REQUEST_LOAD_MORE = 0x0002;

    public MyProfitPresenter() {

    }

    /**
     * The offset is pages times 10 with a fixed count of 10; for example, pages = 0 fetches the
     * first 10 records.
     */
    public void getMyProfitInfo(int requestMode, int pages) {
        HttpApi.getMyProfitInfo(this, requestMode, AppUserCacheInfo.getUserId(), pages * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestMode, T result) {
        if (requestMode == REQUEST_REFRESH) {
            MyProfitEntity.ResponseEntity responseEntity = (MyProfitEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<MyProfitEntity> profitList = responseEntity.getDATA();
                // The total amount is set before the list is checked, so it updates even when the
                // reply has no rows.
                getV().setMyAmount(responseEntity.getAMOUNT());
                if (profitList != null && !profitList.isEmpty()) {
                    getV().setMyProfitList(profitList);
                    // Fewer than 10 rows marks the last page and turns the load-finish flag off;
                    // exactly 10 leaves it on and resets the page counter.
                    if (profitList.size() < 10) {
                        getV().setLoadFinish(false);
                        return;
                    }
                    getV().setLoadFinish(true);
                    getV().resetPages();
                    return;
                }
                // A successful reply with no rows clears the list shown on screen, then falls
                // through to switch the load-finish flag off.
                getV().setMyProfitList(new ArrayList<MyProfitEntity>());
            }
            getV().setLoadFinish(false);

        } else if (requestMode == REQUEST_LOAD_MORE) {
            MyProfitEntity.ResponseEntity responseEntity = (MyProfitEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                if (responseEntity.isSUCCESS()) {
                    List<MyProfitEntity> myProfitList = responseEntity.getDATA();
                    if (myProfitList != null && !myProfitList.isEmpty()) {
                        getV().addMyProfitList(myProfitList);
                        // A short page ends paging, while a full page advances the counter so the
                        // next request starts 10 rows further on.
                        if (myProfitList.size() < 10) {
                            getV().setLoadFinish(false);
                        } else {
                            getV().setLoadFinish(true);
                            getV().addPages();
                        }
                        return;
                    }
                }
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestMode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // On failure both list modes set the load-finish flag back to true, so the user can retry
        // the same page.
        if (requestMode == REQUEST_REFRESH || requestMode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
