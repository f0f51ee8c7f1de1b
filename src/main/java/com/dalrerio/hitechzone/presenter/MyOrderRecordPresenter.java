/*
 * Backs the order-record screen: it requests the user's orders 10 rows at a time, either replacing
 * the list (refresh) or appending to it (load more), and deletes a single order. Every request
 * passes this presenter as its callback, so all replies come back to onSuccess or onFail, which
 * branch on the request mode. The delete flow stores the row's position before sending the
 * request, because the reply carries only a success flag and the position is needed to remove the
 * row from the view.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MyOrderRecordEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MyOrderRecordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MyOrderRecordPresenter extends BasePresenter<MyOrderRecordActivity> implements ResponseCallback {

    /**
     * The refresh and load-more mode codes are public so the activity can pass them back in
     * through getMyOrderRecordList; the delete code is only used inside this class.
     */
    public final int REQUEST_REFRESH = 0x0001;
    public final int REQUEST_LOAD_MORE = 0x0002;
    private final int REQUEST_DELETE_ORDER = 0x0003;
    /**
     * Selects which order set is requested; it is sent to the server as 1 when true and 0 when
     * false.
     */
    private boolean isMyProduct;
    /**
     * Row to remove once a delete succeeds; -1 means no position has been recorded yet.
     */
    private int deletePosition;

    public MyOrderRecordPresenter() {
        isMyProduct = false;
        deletePosition = -1;
    }

    public void setMyProduct(boolean myProduct) {
        isMyProduct = myProduct;
    }

    /**
     * Offset is pages times 10 and the row count is fixed at 10, so pages = 2 asks for rows 20 to
     * 29; requestMode decides in onSuccess whether the rows replace the list or are appended to
     * it.
     */
    public void getMyOrderRecordList(int requestMode, int pages) {
        HttpApi.getMyOrderList(this, requestMode, isMyProduct ? 1 : 0, AppUserCacheInfo.getUserId(), pages * 10, 10, this);
    }

    //删除我的订单
    public void deleteMyOrderRecord(String orderId, int position) {
        // Recorded before the request goes out, because the success reply only says whether the
        // delete worked and never which row.
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMyOrderRecord(this, REQUEST_DELETE_ORDER, orderId, this);
    }

    @Override
    public <T> void onSuccess(int requestMode, T result) {
        if (requestMode == REQUEST_REFRESH) {
            MyOrderRecordEntity.ResponseEntity responseEntity = (MyOrderRecordEntity.ResponseEntity) result;
            // A refresh that returns a non-empty list exits early, so the empty view below is
            // shown only when the reply failed or held no rows.
            if (responseEntity.isSUCCESS()) {
                List<MyOrderRecordEntity> myOrderRecordList = responseEntity.getDATA();
                if (myOrderRecordList != null && !myOrderRecordList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMyOrderRecord(myOrderRecordList);
                    // A page with fewer than 10 rows is taken as the last one, so the load-finish
                    // flag goes false; a full page sets it true and calls resetPages to restart
                    // the page counter.
                    if (myOrderRecordList.size() < 10) {
                        getV().setLoadFinish(false);
                        return;
                    }
                    getV().setLoadFinish(true);
                    getV().resetPages();
                    return;
                }
                // Clearing the list matters only after a successful but empty reply; when the
                // server reports failure the rows already on screen stay in place.
                getV().setMyOrderRecord(new ArrayList<MyOrderRecordEntity>());
            }
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestMode == REQUEST_LOAD_MORE) {
            MyOrderRecordEntity.ResponseEntity responseEntity = (MyOrderRecordEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<MyOrderRecordEntity> myOrderRecordList = responseEntity.getDATA();
                if (myOrderRecordList != null && !myOrderRecordList.isEmpty()) {
                    getV().addMyOrderRecord(myOrderRecordList);
                    // Here a full page calls addPages instead of resetPages, so the next load-more
                    // call uses the next offset.
                    if (myOrderRecordList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestMode == REQUEST_DELETE_ORDER) {
            getV().dismissLoadingDialog();
            // The delete reply comes back as a raw JSON string, not a typed entity, so the
            // "SUCCESS" field is read by hand.
            JsonObject data = new Gson().fromJson((String) result, JsonObject.class);
            boolean success = data.get("SUCCESS").getAsBoolean();
            if (success) {
                // The row is removed only when a position was recorded; the toast is shown either
                // way.
                if (deletePosition != -1) {
                    getV().deleteMyOrderRecord(deletePosition);
                }
                ToastUtil.toastMessage(getV(), "删除订单成功");
            } else {
                ToastUtil.toastMessage(getV(), "删除订单失败");
            }
        }
    }

    @Override
    public void onFail(int requestMode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // A network failure sets the load-finish flag to true so the list can try again, and only
        // a refresh replaces the page with the error view.
        if (requestMode == REQUEST_REFRESH || requestMode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            if (requestMode == REQUEST_REFRESH) {
                getV().showLoadError(responseThrowable.message);
            }
        } else if (requestMode == REQUEST_DELETE_ORDER) {
            getV().dismissLoadingDialog();
        }
    }
}
