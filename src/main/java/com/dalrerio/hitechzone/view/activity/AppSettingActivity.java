/*
 * Settings screen that hands cache measurement, cache clearing, logout and update checks to its
 * AppSettingPresenter and shows their results. On setup it starts the cache lookup and shows the
 * app version name. Every clickable row is registered through RxClickUtil with this activity as
 * the listener, and onClick dispatches by view id. setAppCacheSize, showLoadingDialog and
 * dismissLoadingDialog are public entry points for updating the screen from outside the activity.
 * onDestroy unregisters PgyUpdateManager.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.AppSettingPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.pgyersdk.update.PgyUpdateManager;

/**
 * 系统设置
 */
public class AppSettingActivity extends BaseActivity<AppSettingPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_modify_password)
    TextView tvModifyPassword;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_law)
    TextView tvLaw;
    @BindView(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;
    @BindView(R.id.tv_app_cache_size)
    TextView tvAppCacheSize;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.layout_check_update)
    RelativeLayout layoutCheckUpdate;
    @BindView(R.id.tv_problem_feedback)
    TextView tvFeedback;

    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then,
     * which dismissLoadingDialog checks for.
     */
    private LoadingDialog loadingDialog;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_setting;
    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置");
        // Nothing in this method writes tvAppCacheSize; the label is filled only through
        // setAppCacheSize.
        persenter.getAppCache();
        // The label is a fixed prefix followed by the version name that AppUtils reads from the
        // installed package.
        tvAppVersion.setText("当前版本:"+ AppUtils.getAppVersionName());

    }

    @Override
    public AppSettingPresenter newPresenter() {
        return new AppSettingPresenter();
    }

    @Override
    public void setEventListener() {
        // Runs the base class's listener setup before adding this screen's own listeners.
        super.setEventListener();
        // The logout button has no bound field, so it is looked up by id; all seven registrations
        // route into onClick below.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_exit_login), this);
        RxClickUtil.handleViewClick(tvModifyPassword, this);
        RxClickUtil.handleViewClick(tvAboutUs, this);
        RxClickUtil.handleViewClick(tvLaw, this);
        RxClickUtil.handleViewClick(layoutClearCache, this);
        RxClickUtil.handleViewClick(layoutCheckUpdate, this);
        RxClickUtil.handleViewClick(tvFeedback, this);

    }


    /**
     * Repeated calls go to the same LoadingDialog instance instead of creating a new dialog each
     * time.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * Does nothing if no loading dialog has been shown yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    /**
     * 退出登陆
     */
    public void exitLogout() {
        // Logout goes to the presenter only after the user confirms in the dialog.
        DialogHelper.getConfirmDialog(this, "确认退出？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.userLogout();
            }
        }).show();
    }


    /***
     * 设置APP 缓存大小
     *
     * @param appCacheSize
     */
    public void setAppCacheSize(String appCacheSize) {
        tvAppCacheSize.setText(appCacheSize);
    }

    /***
     * 清除应用缓存
     */
    public void clearAppCache() {
        // The cut-off is 1024 in whatever unit getAppCacheSize returns. A size of 1024 or less
        // only shows a toast and clears nothing; for example, 1024 shows the toast and 1025 asks
        // for confirmation.
        if (persenter.getAppCacheSize() > 1024) {
            new AlertDialog.Builder(this)
                    .setMessage("确认清除缓存")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog("清除缓存中...");
                            // The loading dialog appears at once, and the presenter's
                            // clearAppCache runs 2000 ms later. The Handler binds to the looper of
                            // the thread running this click callback, which is the UI thread.
                            // Nothing in this method dismisses the dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    persenter.clearAppCache();
                                }
                            }, 2000);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The cancel button does nothing extra; AlertDialog closes itself when a
                        // button is tapped.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        } else {
            ToastUtil.toastMessage(this, "应用缓存已清空了");
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the ids registered in setEventListener; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.btn_exit_login:
                exitLogout();
                break;
            case R.id.tv_modify_password:
                ActivityUtils.startActivity(UserModifyPasswordActivity.class);
                break;
            case R.id.tv_about_us:
                WebViewActivity.startWebViewActivity(this, "关于我们", "http://down.appvendor.example/gxqabout.html", false);
                break;
            case R.id.tv_law:
                WebViewActivity.startWebViewActivity(this, "高新教育云使用协议", "http://down.appvendor.example/gxqlaw.html", false);
                break;
            case R.id.layout_clear_cache:
                clearAppCache();
                break;
            case R.id.layout_check_update:
                // The update check is left entirely to the presenter.
                persenter.checkAppUpdate();
                break;
            case R.id.tv_problem_feedback:
                ActivityUtils.startActivity(UserFeedbackActivity.class);
                break;

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including when the update row was never tapped.
        PgyUpdateManager.unregister();
    }
}
