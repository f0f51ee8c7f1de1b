/*
 * Fetches a short preview of points-shop products, grouped by gift type, for a fragment shown in
 * the points screen. One request passes the fixed values gift type 0, then 0 and 3, where the full
 * list passes loadPage × 10 and 10. The whole group list is handed to the fragment, and the host
 * activity's loading state is updated.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserPointsActivity;
import com.dalrerio.hitechzone.view.fragment.UserPointsProductFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserPointsProductPresenter
        extends BasePresenter<UserPointsProductFragment> implements ResponseCallback {
    public void getUserPointsProductList() {
        HttpApi.getPointsProductList(this, 1, 0, 0, 3, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == 1) {
            // The host activity's loader is updated only when the fragment sits in
            // UserPointsActivity; other hosts are skipped. setLoadMoreFinish(false) is called
            // before the SUCCESS flag is checked, so it also runs for unsuccessful responses.
            if (getV().getActivity() instanceof UserPointsActivity) {
                ((UserPointsActivity) getV().getActivity()).setLoadMoreFinish(false);
            }
            UserPointsProductEntity.ResponseEntity responseEntity =
                    (UserPointsProductEntity.ResponseEntity) responseData;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsProductEntity.GroupEntity> groupEntityList = responseEntity.getDATA();
                getV().setUserPointsProductList(groupEntityList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == 1) {
            // On failure the host's refresh indicator is stopped instead, under the same host
            // check.
            if (getV().getActivity() instanceof UserPointsActivity) {
                ((UserPointsActivity) getV().getActivity()).setRefreshFinish();
            }
        }
    }
}
