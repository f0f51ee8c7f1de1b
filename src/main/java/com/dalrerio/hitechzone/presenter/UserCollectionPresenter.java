/*
 * Drives a paged list of collections in a fragment, plus removal of single items. type selects
 * which collections getUserCollectionList loads, 10 rows per page, and the caller's requestType
 * doubles as the request code, so replies split into refresh, load-more and cancel branches. On
 * replies, setLoadFinish gets true only for a page of at least 10 rows, and the page count moves
 * only then. cancelUserCollect stores the row position, shows a loading dialog and sends the
 * cancel request. Its reply dismisses the dialog and removes that row on success.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserCollectionEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.UserCollectionFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionPresenter extends BasePresenter<UserCollectionFragment> implements ResponseCallback {

    /**
     * Public so callers can pass them as requestType to getUserCollectionList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public final int REQUEST_CANCEL = 3;

    /**
     * Defaults to 1 and is sent as the collection type of every list request.
     */
    private int type = 1;

    /**
     * Holds the row being cancelled; it is -1 until a cancel starts, and the reply removes a row
     * only when the position is 0 or more.
     */
    private int cancelPosition = -1;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void getUserCollectionList(int requestType, int page) {
        // The page becomes an offset at 10 rows per page: page 2 asks from offset 20 for 10 rows.
        HttpApi.getUserCollectList(this, requestType, AppUserCacheInfo.getUserId(), type, page * 10, 10, this);
    }

    // type 1 取消店铺收藏，其他取消商品收藏
    public void cancelUserCollect(int type, int position, UserCollectionEntity entity) {
        // The position is stored before the request so the reply knows which row to remove. A
        // second cancel sent before the first reply overwrites it.
        this.cancelPosition = position;
        getV().showLoadingDialog("取消中...");
        if (type == 1) {
            // This parameter, not the type field, picks the form. Type 1 sends "1" with the shop
            // id last and "0" for the product; any other value sends "2" with the product id and
            // "0" in the shop's place.
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL, String.valueOf(AppUserCacheInfo.getUserId()), "1", "0", entity.getShopId(), this);
        } else {
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL, String.valueOf(AppUserCacheInfo.getUserId()), "2", entity.getProductId(), "0", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserCollectionEntity.ResponseEntity responseEntity = (UserCollectionEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserCollectionEntity> dataList = responseEntity.getDATA();
                if (dataList != null && !dataList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setUserCollectionList(dataList);
                    // A short page means no more data: 7 rows pass false and keep the page count,
                    // 10 rows pass true and reset it.
                    if (dataList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful empty reply clears the list and then falls through to the empty
                // view. A failed success flag skips the clearing but still shows the empty view.
                getV().setUserCollectionList(new ArrayList<UserCollectionEntity>());
            }
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserCollectionEntity.ResponseEntity responseEntity = (UserCollectionEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserCollectionEntity> dataList = responseEntity.getDATA();
                if (dataList != null && !dataList.isEmpty()) {
                    getV().addUserCollectionList(dataList);
                    if (dataList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Only a full page of 10 advances the page count; a partial page stops
                        // loading.
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or failed load-more passes false, without changing the list or the page
            // count.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_CANCEL) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            // The cancel reply is a raw JSON string whose SUCCESS boolean decides between the two
            // toasts.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏成功");
                // The check skips removal when no position was stored.
                if (cancelPosition >= 0) {
                    getV().removeItem(cancelPosition);
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // A failure passes true, unlike an empty reply, which passes false; only a failed
            // refresh also shows the empty view.
            getV().setLoadFinish(true);
            if (requestCode == REQUEST_REFRESH) {
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_CANCEL) {
            // A failed cancel only dismisses the dialog; the row stays and cancelPosition keeps
            // its value.
            getV().dismissLoadingDialog();
        }
    }
}
