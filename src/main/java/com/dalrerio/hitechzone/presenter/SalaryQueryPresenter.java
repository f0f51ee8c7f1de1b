/*
 * Loads the salary list ten records at a time through HttpApi and pushes the results to
 * SalaryQueryActivity. It uses request code REQUEST_REFRESH for a reload and REQUEST_LOAD_MORE for
 * the next page. The view keeps the page counter, and this presenter tells it when to reset or
 * advance it.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.SalaryQueryEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.SalaryQueryActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class SalaryQueryPresenter extends BasePresenter<SalaryQueryActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH =1;
    public final int REQUEST_LOAD_MORE =2;

    public void getSalaryQueryList(int requestCode,int pages){
        // The page number becomes an offset at ten rows per page: page 0 starts at 0 and page 3 at
        // 30, each with a page size of 10.
        HttpApi.querySalary(this, requestCode, AppUserCacheInfo.getUserInfo(), pages*10,
                10,this);
    }
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            SalaryQueryEntity.ResponseEntity entity = (SalaryQueryEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<SalaryQueryEntity> list = entity.getLIST();
                // A non-empty refresh replaces the list, resets the view's page counter and
                // returns. An empty successful result clears the list, and any result that reaches
                // the end, successful or not, marks loading unfinished and shows the empty state.
                if (list != null && !list.isEmpty()) {
                    getV().setSalaryList(list);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                    return;
                }
                getV().setSalaryList(new ArrayList<SalaryQueryEntity>());
            }
            getV().setLoadFinish(false);
            getV().showLoadEmpty();
        } else if (requestCode == REQUEST_LOAD_MORE) {
            SalaryQueryEntity.ResponseEntity entity = (SalaryQueryEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<SalaryQueryEntity> list = entity.getLIST();
                // A non-empty page is appended and advances the page counter; otherwise only
                // setLoadFinish(false) is called.
                if (list != null && !list.isEmpty()) {
                    getV().addSalaryList(list);
                    getV().setLoadFinish(true);
                    getV().addPages();
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Both request codes show the error message as a toast and in the view's error state.
        ToastUtil.toastMessage(getV(),responseThrowable.message);
        if (requestCode == REQUEST_REFRESH||requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        }
    }
}
