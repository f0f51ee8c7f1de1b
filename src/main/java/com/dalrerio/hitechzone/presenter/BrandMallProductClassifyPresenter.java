/*
 * Holds the search, class and subject ids chosen on the classification screen and loads product
 * types for a search id. tempSearchId is the id most recently picked, and requestedSearchId is the
 * id last sent. When a response comes for an id that is no longer pending, it is dropped and the
 * pending id is requested, so only the latest pick reaches the view. searchId takes the pending id
 * only after a matching successful response.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.model.BrandMallProductTypeEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductClassifyActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductClassifyPresenter extends BasePresenter<BrandMallProductClassifyActivity>
        implements ResponseCallback {

    private final int REQUEST_DATA = 1;

    // 搜索类型
    private String searchId = "";
    // 所属分类ID
    private String classId = "";

    // 所属专业ID
    private String subjectId = "";

    /**
     * The id picked but not yet confirmed by a response; searchId keeps the last confirmed one.
     */
    private String tempSearchId = "";

    /**
     * Search id sent with the latest request.
     */
    private String requestedSearchId = "";

    public BrandMallProductClassifyPresenter() {

    }

    public void setTempSearchId(String tempSearchId) {
        this.tempSearchId = tempSearchId;
    }

    public String getTempSearchId() {
        return tempSearchId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
        // Setting both ids together means a later response won't be treated as outdated and
        // re-requested.
        this.tempSearchId = searchId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * 获取品牌商城分类信息
     */
    public void getBrandMallProductType(String classId) {
        // Records the argument as the id in flight, so onSuccess can tell whether the response is
        // still wanted.
        requestedSearchId = classId;
        HttpApi.getBrandMallProductType(this, REQUEST_DATA, classId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DATA) {
            // The refresh indicator is stopped even when the response is about to be dropped.
            getV().setRefreshFinish();

            BrandMallProductTypeEntity.ResponseEntity entity = (BrandMallProductTypeEntity.ResponseEntity) response;
            // A response for a search id that is no longer pending is dropped, and the pending id
            // is requested instead.
            if (!tempSearchId.equals(requestedSearchId)) {
                // Example: pick A and request it, then pick B before A returns. A's response has
                // requested A but pending B, so B is requested; B's response matches and is shown.
                getBrandMallProductType(tempSearchId);
                return;
            }
            if (entity.isSUCCESS()) {
                KLog.i("tempSearchId:" + tempSearchId);
                // An empty pending id still shows the data but leaves searchId unchanged.
                if (!TextUtils.isEmpty(tempSearchId)) {
                    this.searchId = tempSearchId;
                }
                getV().setBrandMallProductTypeInfo(entity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Failures are toasted for any code, and the refresh indicator is stopped only for the
        // type request.
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
