/*
 * Fetches the cached user's message-center list page by page, and a separate home-school record,
 * and passes the results to the list activity. The caller picks the refresh or load-more request
 * code when calling `getMessQueryList`. `onSuccess` branches on that code. A refresh replaces the
 * list and resets paging. A load-more sets the list and advances the page only when a full page of
 * 10 came back. The home-school reply is passed straight to the view. Failures only show a toast.
 */
package com.dalrerio.hitechzone.presenter;

import android.widget.Toast;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.activity.MessageListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter extends BasePresenter<MessageListActivity> implements ResponseCallback {
    /**
     * These codes tell apart the three replies that arrive at the shared onSuccess; callers pass
     * REFRESH or LOAD_MORE to getMessQueryList.
     */
    public final int REQUEST_REFRESH = 0x01,REQUEST_LOAD_MORE =0x02,REQUEST_REQUEST_HOME=0x03;

    public MessageListPresenter() {
    }

    public void getMessQueryList(int requestCode, int IMENUINDEX, String IDATATYPE) {
        // IMENUINDEX is a page number turned into a row offset with a fixed page size of 10; for
        // example index 3 asks for rows 30 to 39. The ids are turned into strings by joining them
        // to an empty string.
        HttpApi.getListUserSubMessage(this, requestCode,""+AppUserCacheInfo.getUserInfo().getID(), IDATATYPE,""+ AppUserCacheInfo.getUserInfo().getUNITID(), IMENUINDEX * 10, 10, this);
    }

    public void gethomeSchool(String currID) {
        HttpApi.gethomeSchool(this,REQUEST_REQUEST_HOME,currID,this);
    }

    /**
     * 请求成功
     */
    @Override
    public <T> void onSuccess(int requestCode, T response) {


        if (requestCode == REQUEST_REFRESH) {
            MessCenterListEntity bean = (MessCenterListEntity) response;
            if (bean.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> datas = bean.getDATA();
                if ( !UIUtils.isListEmpty(datas)){
                    getV().showLoadContent();
                    // A non-empty refresh passes true here whatever its size, while an empty one
                    // passes false.
                    getV().setLoadFinish(true);
                    getV().setMessList(datas);
                    getV().resetPages();
                } else {
                    // An empty refresh clears the shown list with a new empty list before showing
                    // the empty state.
                    getV().setMessList(new ArrayList<MessCenterListEntity.DATABean>());
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }
            } else {
                getV().showLoadEmpty();
                // When the server reports failure, its DESC text is shown and the empty state
                // replaces the list.
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {  //加载更多
            MessCenterListEntity bean = (MessCenterListEntity) response;
            if (bean.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> datas = bean.getDATA();
                if (!UIUtils.isListEmpty(datas)){
                    // Fewer than 10 rows marks the last page, so the page counter is not advanced;
                    // 7 rows stops paging, while 10 rows calls addPages.
                    if (datas.size() < 10){
                        getV().showLoadContent();
                        getV().setLoadFinish(false);
                        getV().setMessList(datas);
                    } else {
                        getV().showLoadContent();
                        getV().setLoadFinish(true);
                        getV().setMessList(datas);
                        getV().addPages();
                    }
                }
                else {
                    // An empty load-more keeps the current list and shows a toast.
                    getV().setLoadFinish(false);
                    Toast.makeText(getV(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_REQUEST_HOME) {
            HomeworkEntity.ResponseEntity bean = (HomeworkEntity.ResponseEntity) response;
            // A home-school reply that is not a success is dropped with no view update.
            if (bean.isSUCCESS()) {
                HomeworkEntity datas = bean.getDATA();
                getV().setHomeSchoolData(datas);
            }
        }
    }


    /**
     * 请求失败
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
