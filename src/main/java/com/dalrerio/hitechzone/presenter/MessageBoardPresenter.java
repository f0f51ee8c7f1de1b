/*
 * Drives a message board screen. With no child chosen, refreshMessageBoard first fetches the
 * parent's children, selects the first and loads page 0; otherwise it reloads page 0 directly.
 * Paged loads keep a running messageList that a refresh clears and a load-more extends. Each
 * result hands the view a fresh copy plus a has-more flag. Publishing shows a progress dialog and,
 * on success, asks the view to refresh.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.MessageBoardEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MessageBoardActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message board of one child: the parent picks one of their children (a teacher arrives with the
 * student as "child_info"), pages the messages ten at a time and posts new ones.
 */
public class MessageBoardPresenter extends BasePresenter<MessageBoardActivity> implements ResponseCallback {
    public final int REQUEST_CHILD_LIST = 1;
    public final int REQUEST_REFRESH = 2;
    public final int REQUEST_LOAD_MORE = 3;
    public final int REQUEST_PUBLISH = 4;
    private static final int PAGE_SIZE = 10;

    /**
     * selectedChild gates every network call except the child-list fetch. While it is null, loads
     * end at once and publishing does nothing.
     */
    private ChildEntity selectedChild;
    private int selectedChildIndex = 0;
    private final List<MessageBoardEntity> messageList = new ArrayList<>();

    public void handleIntent(Intent intent) {
        // A child passed in the intent becomes the selection, so a later refresh skips the
        // child-list fetch and loads that child's board.
        ChildEntity child = intent.getParcelableExtra("child_info");
        if (child != null) {
            selectedChild = child;
            getV().setChildInfo(Collections.singletonList(child));
        }
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * 重新加载当前的留言板; the child list is fetched first while no child is chosen.
     */
    public void refreshMessageBoard() {
        if (selectedChild == null) {
            HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
        } else {
            getMessageBoardList(REQUEST_REFRESH, 0);
        }
    }

    /**
     * The last two arguments of HttpApi.getMessageBoardList are the start offset and the page size.
     */
    public void getMessageBoardList(int mode, int page) {
        // With no child chosen, the view is told at once that loading ended with no more pages.
        if (selectedChild == null) {
            getV().setLoadComplete(false);
            return;
        }
        // page is zero-based, so page 2 asks for offset 20 and 10 rows.
        HttpApi.getMessageBoardList(this, mode, selectedChild.getEMPID(), AppUserCacheInfo.getUserInfo(),
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * Sends the message to the selected child, filed under the child's class.
     */
    public void publishMessageBoard(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(getV(), "留言内容不能为空");
            return;
        }
        if (selectedChild == null) {
            return;
        }
        getV().showLoadingDialog("提交中...");
        HttpApi.publishMessageBoard(this, REQUEST_PUBLISH, AppUserCacheInfo.getUserInfo(),
                selectedChild.getORGID(), selectedChild.getEMPID(), content, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            List<ChildEntity> childList = responseEntity.getLIST();
            // Each child-list reply selects its first child, replacing any earlier pick. An empty
            // or failed list ends the load with no more pages.
            if (responseEntity.isSUCCESS() && childList != null && !childList.isEmpty()) {
                selectedChildIndex = 0;
                selectedChild = childList.get(0);
                getV().setChildInfo(childList);
                getMessageBoardList(REQUEST_REFRESH, 0);
            } else {
                getV().setLoadComplete(false);
            }
        } else if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            MessageBoardEntity.ResponseEntity responseEntity = (MessageBoardEntity.ResponseEntity) response;
            List<MessageBoardEntity> list = responseEntity.getDATA();
            if (!responseEntity.isSUCCESS()) {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
                getV().setLoadComplete(false);
                return;
            }
            // Only a refresh clears the list, so a load-more reply appends after the rows already
            // shown.
            if (requestCode == REQUEST_REFRESH) {
                messageList.clear();
            }
            if (list != null) {
                messageList.addAll(list);
            }
            // The view gets a copy, so later appends and clears here do not change the list it
            // holds.
            getV().setMessageBoardList(new ArrayList<>(messageList));
            // A full page means more may follow: 10 rows give true and 7 give false. A total that
            // is an exact multiple of 10 ends only after one further, empty page.
            boolean hasMore = list != null && list.size() >= PAGE_SIZE;
            getV().setLoadComplete(hasMore);
            if (hasMore) {
                if (requestCode == REQUEST_REFRESH) {
                    getV().resetPages();
                } else {
                    getV().addPages();
                }
            }
        } else if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
            // The publish reply comes back as a JSON string, and only its SUCCESS key is read.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "留言成功");
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), "留言失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows the error text. A failed publish only closes the dialog, while a
        // failed load or child-list fetch passes true to setLoadComplete, unlike the false used
        // for an empty result.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
        } else {
            getV().setLoadComplete(true);
        }
    }
}
