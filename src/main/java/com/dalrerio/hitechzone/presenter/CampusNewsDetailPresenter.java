/*
 * Drives a detail screen that shows either a campus news item (news_type 0) or a menu function
 * page (news_type 1) in a web view. getIntentData must run first. It reads the intent extras,
 * fills campusNewsInfo or functionInfo, and for campus news sends the view-count request;
 * handleUserUpVote and the getters depend on that state. Both network requests report back through
 * this presenter's onSuccess, told apart by request code. onSuccess rewrites the ISUP flag of
 * campusNewsInfo, so the next tap on the like button goes the other way.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.CampusNewsDetailActivity;
import com.dalrerio.hitechzone.view.activity.UserReadStatisticsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class CampusNewsDetailPresenter extends BasePresenter<CampusNewsDetailActivity> implements ResponseCallback {

    /**
     * Request codes passed to HttpApi and echoed back to onSuccess to tell which call finished;
     * they must stay distinct.
     */
    private final int REQUEST_ADD_LOOK_COUNT = 1;
    private final int REQUEST_USER_UPVOTE = 2;
    /**
     * 0 selects campus news and 1 selects a menu function; any other value leaves both entities
     * null, and the web view is given a null URL.
     */
    private int newsType = 0;
    private String title;
    /**
     * Set only when newsType is 0. Its ISUP flag (1 = liked) decides the like toggle and is
     * rewritten after each successful vote.
     */
    private CampusNewsEntity campusNewsInfo;
    /**
     * Set only when newsType is 1.
     */
    private MenuFunctionEntity functionInfo;

    public int getNewsType() {
        return newsType;
    }

    public CampusNewsEntity getCampusNewsInfo() {
        return campusNewsInfo;
    }

    public MenuFunctionEntity getFunctionInfo() {
        return functionInfo;
    }

    public void getIntentData(Intent intent) {
        newsType = intent.getIntExtra("news_type", 0);
        KLog.i("newsType:" + newsType);

        title = intent.getStringExtra("news_title");
        getV().setTitleText(title);

        String loadUrl = null;

        // The campus news branch needs the news_info parcelable extra, since its URL, ISUP and ID
        // are read from it straight away.
        if (newsType == 0) {
            getV().setLikeImage();
            campusNewsInfo = intent.getParcelableExtra("news_info");
            loadUrl = campusNewsInfo.getURL();

            getV().setIsLike(campusNewsInfo.getISUP() == 1);

            /*
             * 浏览量增加一次,
             * 成功后添加用户积分
             * */
            HttpApi.addNewsInfoLookCount(this, REQUEST_ADD_LOOK_COUNT, campusNewsInfo.getID(), AppUserCacheInfo.getUserInfo(), this);

        } else if (newsType == 1) {
            functionInfo = intent.getParcelableExtra("news_info");
            loadUrl = functionInfo.getTargetUrl();
        }
        // Runs for every type, after the URL has been chosen.
        getV().loadWebViewFragment(loadUrl);
    }

    /**
     * For campus news the current ISUP picks the direction: 1 sends a cancel, anything else sends
     * a like. Both use REQUEST_USER_UPVOTE, so onSuccess reads ISUP again to know which one
     * finished. For menu functions the button opens read statistics for the function id, which
     * must parse as a long.
     */
    public void handleUserUpVote() {
        if (newsType == 0) {
            if (campusNewsInfo.getISUP() == 1) {
                //取消点赞
                HttpApi.cancelUpVoteCampusNews(this, REQUEST_USER_UPVOTE, campusNewsInfo.getID(), AppUserCacheInfo.getUserId(), this);
            } else {
                //点赞
                HttpApi.upVoteCampusNews(this, REQUEST_USER_UPVOTE, campusNewsInfo.getID(), AppUserCacheInfo.getUserInfo(), this);
            }
        } else {
            UserReadStatisticsActivity.startUserReadStatisticsActivity(getV(),
                    Long.parseLong(functionInfo.getId()), 7);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_USER_UPVOTE) {
            // The up-vote reply is cast to String and parsed with Gson, and its SUCCESS boolean
            // decides the branch.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            boolean b = jsonObject.get("SUCCESS").getAsBoolean();
            if (b) {
                /*
                 * 用户点赞或取消点赞成功后，
                 * 提示用户，发送用户点赞事件
                 * */
                if (campusNewsInfo.getISUP() == 0) {
                    // ISUP still holds the value from before the request, so 0 means a like just
                    // succeeded. The event payload is the news ID plus "@1" (ID 42 gives "42@1"),
                    // then ISUP becomes 1.
                    EventBus.getDefault().post(new UserEvent("event_user_thumb_up",
                            campusNewsInfo.getID() + "@1"));
                    ToastUtils.showShort("点赞成功");
                    campusNewsInfo.setISUP(1);
                    getV().setIsLike(true);
                } else {
                    // Otherwise an unlike succeeded: the payload ends in "@-1" (ID 42 gives
                    // "42@-1") and ISUP goes back to 0.
                    EventBus.getDefault().post(new UserEvent("event_user_thumb_up",
                            campusNewsInfo.getID() + "@-1"));
                    ToastUtils.showShort("取消点赞成功");
                    campusNewsInfo.setISUP(0);
                    getV().setIsLike(false);
                }
            } else {
                // On failure ISUP is left as it was, and the toast wording follows the direction
                // that was attempted.
                if (campusNewsInfo.getISUP() == 1) {
                    ToastUtil.toastMessage(getV(), "取消点赞失败");
                } else {
                    ToastUtil.toastMessage(getV(), "点赞失败");
                }
            }
        } else if (requestCode == REQUEST_ADD_LOOK_COUNT) {
            // The user points request is sent only after the view-count reply reports SUCCESS as
            // true.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            boolean b = jsonObject.get("SUCCESS").getAsBoolean();
            if (b) {
                /*
                 * 请求用户增加积分
                 * */
                HttpApi.addUserPoitnsRecord(this, 3, AppUserCacheInfo.getUserId(), 4, this);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Any failure, whatever the request, only shows the error message; the like state is not
        // touched.
        ToastUtils.showShort(throwable.message);
    }
}
