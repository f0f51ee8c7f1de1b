/*
 * Fetches the current user's learning-ability statistics and turns them into a web page URL for
 * the view. getUserLearnAbilityAnalysisInfo sends request 1 for the cached user id. onSuccess
 * parses the JSON string reply and reads twelve integer counters from its DATA object. It appends
 * them as query parameters p1 to p12 to the app's base URL plus the analysis page path, then asks
 * the activity to load that URL in a web fragment. Failures are only toasted.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserLearnAbilityAnalysisActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * Description: <UserLearnAbilityAnalysisPresenter><br>
 */
public class UserLearnAbilityAnalysisPresenter extends BasePresenter<UserLearnAbilityAnalysisActivity> implements ResponseCallback {

    /**
     * Single request code, matched in onSuccess.
     */
    private final int REQUEST_INFO = 1;

    /**
     * 获取学习能力统计信息
     */
    public void getUserLearnAbilityAnalysisInfo() {
        HttpApi.getUserLearnAbilityAnalysis(this, REQUEST_INFO, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_INFO) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // DATA is used only when it is a JSON object; a null, array or primitive DATA
                // leaves dataObject null, and nothing is loaded.
                JsonObject dataObject = jsonObject.get("DATA") instanceof JsonObject ? (JsonObject) jsonObject.get("DATA") : null;
                if (dataObject != null) {
                    // The order of these twelve reads fixes which counter lands in which pN query
                    // parameter below.
                    int shares = dataObject.get("shares").getAsInt();
                    int publishCircles = dataObject.get("publishCircles").getAsInt();
                    int publishWorks = dataObject.get("publishWorks").getAsInt();
                    int logins = dataObject.get("logins").getAsInt();
                    int tutors = dataObject.get("tutors").getAsInt();
                    int onlineStudys = dataObject.get("onlineStudys").getAsInt();
                    int interactiveClass = dataObject.get("interactiveClass").getAsInt();
                    int favorites = dataObject.get("favorites").getAsInt();
                    int chats = dataObject.get("chats").getAsInt();
                    int uploadResources = dataObject.get("uploadResources").getAsInt();
                    int comments = dataObject.get("comments").getAsInt();
                    int consumeRecords = dataObject.get("consumeRecords").getAsInt();

                    // The parameter order is fixed from p1 shares through p12 consumeRecords; e.g.
                    // shares 3 and logins 7 put p1=3 and p4=7 into the query.
                    String url = AppUserCacheInfo.getAppBaseUrl() + "frontstage/html/analysis.jsp?p1=" + shares + "&p2=" + publishCircles
                            + "&p3=" + publishWorks + "&p4=" + logins + "&p5=" + tutors + "&p6=" + onlineStudys + "&p7=" + interactiveClass
                            + "&p8=" + favorites + "&p9=" + chats + "&p10=" + uploadResources + "&p11=" + comments + "&p12=" + consumeRecords;
                    KLog.i("url:" + url);
                    getV().loadWebViewFragment(url);
                }
            }
        }
    }

    /**
     * Failure only shows a toast and resets no view state.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
