/*
 * Loads, pages and deletes one kind of notification list for a fragment, choosing endpoints by
 * `notifyType`: 6, 1 or 4 for the list and 6 or any other value for deletion. The fragment sets
 * the created and visible flags, and list requests are sent only while both are true. Each list
 * request asks for 10 rows, starting at row `refreshIndex * 10`. A refresh replaces the list and
 * an extra page appends to it. Both advance paging only after a full page. A delete keeps its row
 * position until the server confirms and then removes that row.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.MessageNotifyFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyPresenter extends BasePresenter<MessageNotifyFragment> implements ResponseCallback {

    /**
     * Both must be true before getMessageNotifyList sends anything.
     */
    private boolean isVisibleToUser = false,isCreated=false;
    /**
     * Set true after the first non-empty refresh; this class never clears it.
     */
    private boolean isLoadData = false;
    /**
     * Stored when a delete starts so its reply can remove that row; a second delete before the
     * reply overwrites it.
     */
    private int deletePosition;

    public final int REQUEST_REFRESH = 1, REQUEST_LOAD_MORE = 2,REQUEST_DELETE_MESSAGE_NOTIFY=3;
    /**
     * The default 0 matches no list branch, so no list is requested until a type is set; deletion
     * with 0 uses the general endpoint.
     */
    private int notifyType = 0;

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:" + visibleToUser);
        isVisibleToUser = visibleToUser;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public MessageNotifyPresenter() {
    }

    /**
     * 获取通知公告列表数据
     */
    public void getMessageNotifyList(int requestCode,int refreshIndex) {
        // A blocked call returns without any callback, so the view gets no completion signal.
        if (!isCreated) return;
        if (!isVisibleToUser) return;

        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();

        long id = entity.getID();
        int unitId = entity.getUNITID();
        int loginType = entity.getLOGINTYPE();

        if (notifyType == 6) {  //个人通知
            // The offset is the page times 10; refreshIndex 2 asks for rows 20 to 29.
            HttpApi.getPersonalMessageList(this, requestCode, id, unitId, refreshIndex * 10,  10, this);
        } else if (notifyType == 1) { //通知公告
            HttpApi.getCampusPublicMessageList(this, requestCode, id, loginType, unitId, 0L, refreshIndex * 10,  10, this);
        } else if (notifyType == 4){ //校内通知

            HttpApi.getCampusPrivateMessageList(this, requestCode, id, unitId, 0L, refreshIndex * 10,  10, this);
        }
    }

    public void deleteMessageNotify(int postion, MessageNotifyEntity messageNotifyEntity) {
        // The loading dialog is closed in both the success and the failure branch for the delete
        // code.
        getV().showLoadingDialog("删除中...");

        deletePosition = postion;
        if (notifyType == 6) {  //个人通知
            HttpApi.deletePersonalMessageNotify(this, REQUEST_DELETE_MESSAGE_NOTIFY,messageNotifyEntity.getID(), this);
        }else {
            HttpApi.deleteMessageNotify(this,REQUEST_DELETE_MESSAGE_NOTIFY,messageNotifyEntity.getID(),this);
        }
    }

    /**
     * 请求成功
     */
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            MessageNotifyEntity.ResponseEntity bean = (MessageNotifyEntity.ResponseEntity) response;
            if (bean.isSUCCESS()) {
                List<MessageNotifyEntity> list = bean.getLIST();
                if (list != null && !list.isEmpty()) {
                    setLoadData(true);
                    getV().showLoadContent();
                    getV().setMessageNotifyList(list);
                    // Fewer than 10 rows ends paging; the page counter is reset only after a full
                    // first page.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }

                    // Returning skips the setLoadFinish(false) below, which runs only for empty or
                    // unsuccessful refreshes.
                    return;
                } else {
                    getV().showLoadEmpty();
                    getV().setMessageNotifyList(new ArrayList<MessageNotifyEntity>());
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {  //加载更多
            MessageNotifyEntity.ResponseEntity bean = (MessageNotifyEntity.ResponseEntity) response;
            if (bean.isSUCCESS()) {
                List<MessageNotifyEntity> list = bean.getLIST();
                if (list != null && !list.isEmpty()) {
                    // Appends to the shown list, unlike the refresh branch, which replaces it.
                    getV().addMessageNotifyList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }

            getV().setLoadFinish(false);
        }else if(requestCode==REQUEST_DELETE_MESSAGE_NOTIFY) {

            getV().dismissLoadingDialog();

            Gson gson = new Gson();
            // The delete reply is a raw JSON string; SUCCESS decides between removing the row and
            // showing the DESC text.
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if(isSuccess) {
                ToastUtils.showShort("删除成功");
                getV().removeItem(deletePosition);
            }else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if(requestCode==REQUEST_REFRESH||requestCode==REQUEST_LOAD_MORE) {
            // A failed list request passes true here, unlike an empty reply; only a failed refresh
            // also shows the error state.
            getV().setLoadFinish(true);
            if (requestCode == REQUEST_REFRESH) {
                getV().showLoadError(throwable.message);
            }
        }else if(requestCode == REQUEST_DELETE_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
        }
    }
}
