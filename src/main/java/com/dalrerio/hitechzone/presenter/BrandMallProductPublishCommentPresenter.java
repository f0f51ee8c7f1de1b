/*
 * Validates a rating and a text comment for a product, then submits them while a loading dialog is
 * shown. The server's DESC text is toasted whatever the outcome. On success, a UserEvent is posted
 * on the default EventBus so subscribers can react, and the activity closes. setProductId supplies
 * the product the comment belongs to.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductPublishCommentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class BrandMallProductPublishCommentPresenter extends BasePresenter<BrandMallProductPublishCommentActivity> implements ResponseCallback {
    private final int REQUEST_PUBLISH_COMMENT = 1;
    private String productId;

    public BrandMallProductPublishCommentPresenter() {

    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void publishBrandMallProductComment(int score, String content) {
        // A score of 0 counts as no rating chosen: a prompt is shown and no request is sent.
        if (score == 0) {
            ToastUtil.toastMessage(getV(), "请选择评分");
            return;
        }
        // TextUtils.isEmpty treats both null and "" as missing content.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(getV(), "请输入评价内容");
            return;
        }

        // The dialog is shown only after both checks pass, so a rejected input never leaves it
        // open.
        getV().showLoadingDialog("提交中...");
        // The author's id, name and image path come from the cached user info and travel with the
        // comment.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        HttpApi.publishBrandMallProductComment(this, REQUEST_PUBLISH_COMMENT, productId, user.getID(), user.getNAME(), user.getIMGPATH(), score, content, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_PUBLISH_COMMENT) {
            // The dialog is dismissed before parsing, and the reply must contain both SUCCESS and
            // DESC.
            getV().dismissLoadingDialog();
            JsonObject responseObject = new Gson().fromJson((String) response, JsonObject.class);
            boolean success = responseObject.get("SUCCESS").getAsBoolean();
            String desc = responseObject.get("DESC").getAsString();
            ToastUtil.toastMessage(getV(), desc);
            if (success) {
                // The event is posted before finish, so subscribers learn of the new comment as
                // the screen closes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "product_comment"));
                getV().finish();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_PUBLISH_COMMENT) {
            // The dialog is dismissed only for the publish request, after the error toast.
            getV().dismissLoadingDialog();
        }
    }
}
