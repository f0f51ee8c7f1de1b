/*
 * Loads the current user's message list, using the user ID and unit ID, for the message center
 * screen. The caller picks the request code, and the same code comes back in the callbacks. A
 * successful refresh replaces the view's list and switches between the content and empty states.
 * Any failed refresh or load-more shows a toast and calls setLoadFinish(true).
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.activity.MessageCenterActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageQueryPresenter extends BasePresenter<MessageCenterActivity> implements ResponseCallback {
    /**
     * Both codes can be passed to getMessQueryList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public MessageQueryPresenter() {
    }


    // 查询列表
    public void getMessQueryList(int requestCode) {
        // Both IDs are sent as strings built by concatenation.
        HttpApi.getListUserMessage(this,  requestCode,AppUserCacheInfo.getUserInfo().getID()+"", AppUserCacheInfo .getUserInfo().getUNITID()+"", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Only a REQUEST_REFRESH response changes the view here.
        if (requestCode == REQUEST_REFRESH) {
            KLog.d("data" + response.toString());

            MessCenterListEntity  messCenterListEntity = (MessCenterListEntity) response;
            // An unsuccessful result leaves the view as it was.
            if (messCenterListEntity.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> dataBeanList = messCenterListEntity.getDATA();
                if (!UIUtils.isListEmpty(dataBeanList)) {
                    getV(). setMessList(dataBeanList);
                    getV().showLoadContent();
                    getV().setLoadFinish(false);

                } else {
                    // An empty list is passed instead of null, so old items are cleared before the
                    // empty state is shown.
                    getV().setMessList(new ArrayList<MessCenterListEntity.DATABean>());
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }
            }
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Success paths pass false to setLoadFinish, and failures for either list code pass true.
        if (requestCode == REQUEST_REFRESH || requestCode==REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
