/*
 * Loads one shop's full product list page by page for its fragment and feeds the results back to
 * the view. The list is filtered by a column id and sorted by an order condition and direction.
 * The fragment sets the shop id and filter fields first, then calls getBrandMallShopProductList
 * with a request code and page index. The reply arrives in onSuccess or onFail under that same
 * code: a refresh replaces the shown list and resets the view's page counter, while load-more
 * appends and advances it. Paging stays enabled only while a full page of 20 items comes back.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopAllProductFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandMallShopAllProductPresenter extends BasePresenter<BrandMallShopAllProductFragment> implements ResponseCallback {

    private String shopId;
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * Starts at "0" and is sent unchanged with every list request; getColId lets the view read
     * back the filter in use.
     */
    private String colId = "0";
    private int orderCondition;
    /**
     * Starts at 2, and orderCondition starts at 1 from the constructor; both are passed through
     * unchanged, so the server decides their meaning.
     */
    private int orderDesc = 2;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public BrandMallShopAllProductPresenter() {
        orderCondition = 1;
    }

    public void setOrderCondition(int orderCondition) {
        this.orderCondition = orderCondition;
    }

    public int getOrderCondition() {
        return orderCondition;
    }

    public void setOrderDesc(int orderDesc) {
        this.orderDesc = orderDesc;
    }

    public int getOrderDesc() {
        return orderDesc;
    }

    /**
     * The offset is pages times the fixed page size of 20, so page 0 asks for items 0 to 19 and
     * page 3 for items 60 to 79. reqCode must be REQUEST_REFRESH or REQUEST_LOAD_MORE, or
     * onSuccess ignores the reply.
     */
    public void getBrandMallShopProductList(int reqCode, int pages) {
        HttpApi.getBrandMallShopProductList(this, reqCode, shopId, colId, orderCondition, orderDesc, pages * 20, 20, this);
    }

    @Override
    public <T> void onSuccess(int reqCode, T response) {
        if (reqCode == REQUEST_REFRESH) {
            BrandMallProductEntity.ResponseEntity res = (BrandMallProductEntity.ResponseEntity) response;
            if (res.isSUCCESS()) {
                List<BrandMallProductEntity> list = res.getProductList();
                if (list != null && !list.isEmpty()) {
                    getV().setBrandMallList(list);
                    // A short page, such as 13 items, means the server has nothing more, so
                    // load-more is turned off; exactly 20 keeps it on.
                    if (list.size() < 20) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                getV().setBrandMallList(new ArrayList<BrandMallProductEntity>());
            }
            // A failed flag, null list or empty list all end paging; only a failed flag leaves the
            // shown items untouched.
            getV().setLoadFinish(false);
        } else if (reqCode == REQUEST_LOAD_MORE) {
            BrandMallProductEntity.ResponseEntity res = (BrandMallProductEntity.ResponseEntity) response;
            if (res.isSUCCESS()) {
                List<BrandMallProductEntity> list = res.getProductList();
                if (list != null && !list.isEmpty()) {
                    getV().addBrandMallList(list);
                    if (list.size() < 20) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // The page counter advances only after a full page, so a short or empty
                        // page leaves it where it was.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int reqCode, HttpExceptionHandler.ResponseThrowable e) {
        // The toast shows for every failed request. Only the two list codes then re-enable
        // loading, so the user can retry, unlike an empty success, which ends paging.
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        if (reqCode == REQUEST_REFRESH || reqCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }

}
