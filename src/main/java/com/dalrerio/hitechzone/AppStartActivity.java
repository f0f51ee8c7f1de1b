/*
 * Runs the start screen: initViewData asks the presenter to load start configuration, and
 * startRunWork fetches trusted URLs and then routes the user. A logged-in user is handed to the
 * presenter for a login check and the screen stays open. Anyone else goes to the login or guide
 * screen and the activity finishes. The welcome image, countdown and renewal dialog are shown
 * through loadWelcomeImage, startSchedulerTime and showVipCoastDialog. The countdown view leads to
 * MainActivity when it runs out through onFinish, or at once when tapped.
 */
package com.dalrerio.hitechzone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.LoginCheckEntity;
import com.dalrerio.hitechzone.presenter.AppStartPresenter;
import com.dalrerio.hitechzone.util.MobileUtil;
import com.dalrerio.hitechzone.view.activity.GuideActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.UserUpgradeVipActivity;
import com.dalrerio.hitechzone.view.widget.CountDownView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class AppStartActivity extends BaseActivity<AppStartPresenter> implements CountDownView.OnProgressListener {

    @BindView(R.id.count_down_progress)
    CountDownView countDownView;

    @BindView(R.id.iv_welcome_img)
    ImageView ivWelcome;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Only starts the configuration load; the routing in startRunWork is not called from here.
        persenter.startAppConfig();
        MobileUtil.printResolution(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it cannot deliver onFinish to a destroyed
        // activity.
        countDownView.cancel();
        super.onDestroy();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public AppStartPresenter newPresenter() {
        return new AppStartPresenter();
    }

    public void startRunWork() {
        persenter.getTrustWebUrls();
        // For a logged-in user the presenter checks the stored user info; there is no finish here,
        // so the screen stays up for the countdown or renewal dialog that may follow.
        if (AppUserCacheInfo.checkUserLogin()){
            persenter.checkUserLogin(AppUserCacheInfo.getUserInfo());
        }else{
            // A user who has logged in before goes straight to login; otherwise the guide screen
            // opens with a fade transition.
            if (AppUserCacheInfo.isUserLoginUsed()){
                ActivityUtils.startActivity(LoginActivity.class);
            }else{
                ActivityUtils.startActivity(GuideActivity.class, R.anim.fade_in, R.anim.fade_out);
            }
            // Finishing removes the start screen, so back from login or guide does not return to
            // it.
            finish();
        }
    }

    public void loadWelcomeImage(String url){
        // Passes the bundled welcome image resource along with the url to the image loader.
        GlideImageLoader.loadImage(Glide.with(this), url, R.mipmap.ic_welcome, ivWelcome);
    }

    /**
     * Registers this activity as the progress listener before start(), so the countdown's onFinish
     * comes back here.
     */
    public void startSchedulerTime(int time){
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setCount(time);
        countDownView.setListener(this);
        // Tapping the countdown skips the wait; cancelling first keeps onFinish from opening
        // MainActivity a second time.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownView.cancel();
                MainActivity.startMainActivity(AppStartActivity.this);
                finish();
            }
        });
        countDownView.start();
    }

    public void showVipCoastDialog(LoginCheckEntity response) {
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        // Confirm opens the upgrade screen but leaves this dialog and activity in place.
        dialog.setTitleText("到期提醒").setContentText("有效期已到，是否续费？").setConfirmText("马上续费").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetDialog) {
                ActivityUtils.startActivity(UserUpgradeVipActivity.class);
            }
        }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetDialog) {
                loadWelcomeImage(response.getLAUNCHER());
                // A TIMELONG of 0 is treated as 5, so 0 gives a 5 count and 3 stays 3.
                int timelong = response.getTIMELONG() == 0 ? 5 :response.getTIMELONG();
                startSchedulerTime(timelong);
                sweetDialog.dismiss();
            }
        });
        // Outside taps cannot close it, so the user must choose renew or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    @Override
    public void onFinish() {
        // Skips navigation if the countdown finishes after the activity has been destroyed.
        if(!isDestory){
            countDownView.cancel();
            MainActivity.startMainActivity(this);
            finish();
        }
    }
}
