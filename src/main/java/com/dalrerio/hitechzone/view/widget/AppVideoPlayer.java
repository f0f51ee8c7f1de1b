/*
 * Extends the JZ standard player with a loading overlay, a share button that is visible only in
 * fullscreen, and two ways into fullscreen. init looks up the overlay and the share button and
 * sends share taps through onClick to the registered OnClickShareListener. startWindowFullscreen
 * moves the shared texture view from this inline player into a new instance added to the
 * activity's content view. It copies the sources, state and share listener to that instance and
 * registers it with JZVideoPlayerManager. startFullScreenPlayVideo builds such a fullscreen player
 * straight from one URL and starts it. Buffering, completion and error callbacks show or hide the
 * loading overlay.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.hitechzone.R;
import com.htt.framelibrary.log.KLog;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;

public class AppVideoPlayer extends JZVideoPlayerStandard {

    /**
     * Callback run when the share button is tapped; startWindowFullscreen passes the same instance
     * on to the fullscreen copy.
     */
    public interface OnClickShareListener{
        void onClickShare();
    }

    public AppVideoPlayer(Context context) {
        super(context);
    }

    public AppVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /** Live streams have no timeline (the forked JZ player kept this flag); nothing sets it yet. */
    public static boolean isLive;

    /**
     * Hides the progress bar and both time labels; the fullscreen paths call it on the new player
     * when isLive is true.
     */
    public void setLiveState() {
        progressBar.setVisibility(INVISIBLE);
        currentTimeTextView.setVisibility(INVISIBLE);
        totalTimeTextView.setVisibility(INVISIBLE);
    }

    /**
     * Overlay from the player layout, shown when buffering starts and hidden when it stops, on
     * completion or on error.
     */
    public LinearLayout layoutLoading;

    public ImageView shareButton;

    private OnClickShareListener onClickShareListener;

    public void setOnClickShareListener(OnClickShareListener onClickShareListener){
        this.onClickShareListener = onClickShareListener;
    }

    public OnClickShareListener getOnClickShareListener() {
        return onClickShareListener;
    }

    /**
     * Sets the button's listener directly, replacing the one init installs, so share taps then
     * skip onClick and the OnClickShareListener.
     */
    public void setOnClickShareListener(OnClickListener onClickListener){
        shareButton.setOnClickListener(onClickListener);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Both ids must exist in the layout returned by getLayoutId; otherwise findViewById
        // returns null and the setOnClickListener below throws.
        layoutLoading = findViewById(R.id.layout_loading);
        shareButton = findViewById(R.id.btn_share);
        
        shareButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The superclass handles the standard controls first; the share id is checked afterwards.
        super.onClick(v);
        if (v.getId() == R.id.btn_share) {
            KLog.i("点击分享...");
            KLog.i("onClickShareListener:" + onClickShareListener);
            if (onClickShareListener != null) {
                onClickShareListener.onClickShare();
            }
        }
    }

    //播放器布局
    @Override
    public int getLayoutId() {
        return R.layout.layout_app_standard_video_player;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // SCREEN_WINDOW_FULLSCREEN is the mode passed by both fullscreen paths below, so the
        // share button is shown only in fullscreen.
        if(currentScreen == SCREEN_WINDOW_FULLSCREEN){
            shareButton.setVisibility(VISIBLE);
        }else {
            shareButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // Applies the same visibility rule as the single-URL setUp, for the array form that both
        // fullscreen paths call.
        shareButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : INVISIBLE);
    }

    //进入全屏模式
    @Override
    public void startWindowFullscreen() {
        Log.i("JiaoZiVideoPlayer", "startWindowFullscreen " + " [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        // Any earlier fullscreen player under the shared id is removed, so the content view holds
        // at most one.
        View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }

        // The texture view is a single static surface held by JZMediaManager; it is detached here
        // so that addTextureView can attach it to the new player.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Reflection builds an instance of the runtime class, so a subclass gets a fullscreen
            // copy of its own type. That class needs a public Context-only constructor; otherwise
            // the exception is caught below and the player stays inline.
            Constructor<AppVideoPlayer> constructor = (Constructor<AppVideoPlayer>) AppVideoPlayer.this.getClass()
                    .getConstructor(Context.class);
            AppVideoPlayer player = constructor.newInstance(getContext());
            player.setId(R.id.jz_fullscreen_id);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            vg.addView(player, lp);
            player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The copy takes this player's sources, URL index and extra objects, and then its
            // playback state, before it takes over the surface.
            player.setUp(dataSourceObjects, currentUrlMapIndex, SCREEN_WINDOW_FULLSCREEN, objects);
            player.setState(currentState);
            player.addTextureView();
            // The field's static type selects the OnClickShareListener overload, so the copy
            // reports share taps to the same callback.
            player.setOnClickShareListener(onClickShareListener);
            JZVideoPlayerManager.setSecondFloor(player);
            if (isLive){
                player.setLiveState();
            }
            JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            // This inline player returns to its normal state while the copy carries playback; the
            // buffered amount is copied and the copy's progress timer is started.
            onStateNormal();
            player.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            player.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 直接以全屏方式播放视频
     * @param context
     * @param url
     * @param cache
     * @param shareListener
     * @param objects
     */
    public static void startFullScreenPlayVideo(Context context, String url, boolean cache, OnClickShareListener shareListener,Object... objects){
        // When cache is true, the static fullscreen and normal orientations are set to landscape
        // and portrait, which changes them for every player.
        if (cache) {
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // The URL is wrapped in a one-entry map and that map in a one-element array, matching the
        // array form of setUp used below with index 0.
        LinkedHashMap<String,String> urlMap = new LinkedHashMap<>();
        urlMap.put("URL_KEY_DEFAULT", url);
        final Object[] objects1 = {urlMap};
        hideSupportActionBar(context);
        // The action bar is hidden and the screen rotated before the player is added to the
        // activity's content view.
        JZUtils.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);

        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
        View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }
        try {
            AppVideoPlayer player = new AppVideoPlayer(context);
            player.setOnClickShareListener(shareListener);
            player.setId(R.id.jz_fullscreen_id);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            vg.addView(player, lp);
            if (isLive){
                player.setLiveState();
            }
            player.setUp(objects1, 0, SCREEN_WINDOW_FULLSCREEN,
                    objects);
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            // Clicking the start button begins playback as a user tap would.
            player.startButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // A buffering-start code shows the overlay; a what of 702 hides it, and other codes leave
        // it unchanged.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            KLog.i("开始缓冲视频...");
            layoutLoading.setVisibility(VISIBLE);
        } else if (what == 702) {
            KLog.i("停止缓冲...");
            layoutLoading.setVisibility(GONE);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Hidden here and in onError so that a stall right before playback stops does not leave
        // the overlay showing.
        layoutLoading.setVisibility(GONE);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        layoutLoading.setVisibility(GONE);
    }
}
