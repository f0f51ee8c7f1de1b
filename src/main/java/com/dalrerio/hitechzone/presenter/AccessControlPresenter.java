/*
 * Drives the access-control sign-in list screen: it holds the name and date filters, requests
 * pages of records for a class, and loads the teacher's class list for the class picker. Each
 * request carries a request code that comes back through onSuccess or onFail, where the code picks
 * the branch that updates the activity. A full page of 10 records keeps paging open and moves the
 * view's page counter, while a short or empty page ends it.
 */
package com.dalrerio.hitechzone.presenter;

import android.widget.Toast;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.AccessControlEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.activity.AccessControlActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 门禁签到
 */
public class AccessControlPresenter extends BasePresenter<AccessControlActivity> implements ResponseCallback{

    /**
     * Request codes double as the type argument of getAccessControlList, so callers pass
     * REQUEST_REFRESH or REQUEST_LOAD_MORE to choose how the result is applied.
     */
    public final int REQUEST_REFRESH = 1; //刷新
    public final int REQUEST_LOAD_MORE = 2; //加载更多
    public final int REQUEST_GET_CLASS = 3; //班级

    /**
     * Filters start empty and are sent as they stand on every list request until a setter changes
     * them.
     */
    private String searchName = "";
    private String startDate = "";
    private String endDate = "";

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Page size is fixed at 10 and the offset is page times 10, so page 2 asks for records 20 to
     * 29; type is sent as the request code.
     */
    public void getAccessControlList(int type,int page, String CLS_ID) {
        HttpApi.getAccessControlList(this, type, AppUserCacheInfo.getUserInfo(), searchName, startDate, endDate, CLS_ID, page * 10, 10, this);
    }

    /**
     * 查询班级
     */
    public void getTeacherClassList() {
        getV().showLoadingDialog("数据加载中");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == REQUEST_REFRESH){
            AccessControlEntity.ResponseEntity response = (AccessControlEntity.ResponseEntity)data;
            if(response.isSUCCESS()){
                List<AccessControlEntity> list = response.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setAccessControlList(list);
                    // A page shorter than 10 means paging stops; only a full page passes true and
                    // resets the view's page counter.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }else {
                    getV().showLoadEmpty();
                    Toast.makeText(getV(),"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }
            // Reached when the response failed or the list was empty, since the non-empty path
            // returns early.
            getV().setLoadFinish(false);
        }else if(requestCode == REQUEST_LOAD_MORE){
            AccessControlEntity.ResponseEntity response = (AccessControlEntity.ResponseEntity)data;
            if(response.isSUCCESS()){
                List<AccessControlEntity> list = response.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addAccessControlList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // The page counter advances only after a full page, so the next load-more
                        // asks for the following offset.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }else if(requestCode == REQUEST_GET_CLASS){
            // Dismissed before parsing so the dialog closes even when the response fails or holds
            // no classes, in which case the picker is left unchanged.
            getV().dismissLoadingDialog();
            LinkUserEntity.ResponseEntity response = (LinkUserEntity.ResponseEntity)data;
            if(response.isSUCCESS()){
                List<LinkUserEntity> list = response.getLIST();
                if (!UIUtils.isListEmpty(list)) {
                    KLog.d("size"+list.size());
                    getV().setClassTypeList(list);
                }
            } 
        }
    }
    
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Unlike an empty result, a failed list request passes true, and the dialog dismissal
        // below runs for every request code.
        if(requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE){
            getV().setLoadFinish(true);
        }
        getV().dismissLoadingDialog();
    }
}
