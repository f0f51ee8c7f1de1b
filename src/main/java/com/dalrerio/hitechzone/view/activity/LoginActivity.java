/*
 * Login screen that pre-fills the cached phone number and styles a brief text and an agreement
 * text, where the agreement text carries a link. It slides the login form up while the soft
 * keyboard is open and back down when it closes. When the login button is clicked, it hands the
 * typed phone, the password and the checkbox state to the presenter. BaseActivity hooks supply the
 * layout, presenter and setup. The bound view fields must be filled by the binding class before
 * initViewData reads them. The public methods below let callers show or dismiss a loading dialog
 * and move focus to a field by its view id.
 */
package com.dalrerio.hitechzone.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.refactor.library.SmoothCheckBox;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.LoginPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

/**
 * @className：com.dalrerio.hitechzone.view.activity.LoginActivity
 * @classDescription：登陆界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements SoftKeyboardSizeWatchLayout.OnResizeListener, View.OnClickListener {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_app_brief)
    TextView tvAppBrief;
    @BindView(R.id.tv_app_agreement)
    TextView tvAppAgreement;
    @BindView(R.id.softkeyboard_layout)
    SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.layout_app_logo)
    LinearLayout layoutAppLogo;
    @BindView(R.id.layout_login_content)
    LinearLayout layoutLoginContent;
    @BindView(R.id.checked)
    SmoothCheckBox checkBox;
    @BindView(R.id.et_username)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Created lazily on the first showLoadingDialog call and reused afterwards, so it stays null
     * until then.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The checkbox starts ticked, so userLogin receives true unless the user unticks it.
        checkBox.setChecked(true);
        //SDK_19以上才可以设置
        if (Build.VERSION.SDK_INT >= 19) {
            // The placeholder view is resized to the real status bar height so the content below
            // starts under the bar; below API 19 it keeps its layout height.
            int statusHeight = StatusBarUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusBar.setLayoutParams(layoutParams);
        }
        String phone = AppUserCacheInfo.getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            // Puts the cursor after the pre-filled number, e.g. an 11-character number puts the
            // cursor at index 11.
            etPhone.setSelection(phone.length());
        }
        Resources resources = getResources();
        //简介
        String appBrief = resources.getString(R.string.str_app_brief);
        int color = resources.getColor(R.color.colorPrimary);
        TextViewUtil.setTextViewFormatString(tvAppBrief, appBrief, "1584354",
                color, 1.0f, null);
        // The brief is formatted but stays invisible; INVISIBLE, unlike GONE, still reserves its
        // space in the layout.
        tvAppBrief.setVisibility(View.INVISIBLE);
        //使用协议
        String appAgreement = resources.getString(R.string.str_app_agreement);
        String keyAgreement = "《高新教育云使用协议》";
        // Only the keyAgreement substring gets the primary color and the clickable span, and
        // tapping it opens the agreement page in WebViewActivity.
        TextViewUtil.setTextViewFormatString(tvAppAgreement, appAgreement, keyAgreement,
                color, 1.0f, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startWebViewActivity(LoginActivity.this, "高新教育云使用协议",
                                "http://down.vendor-site.example/gxqlaw.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Underline removed so the link stands out only by its color.
                        ds.setUnderlineText(false);
                    }
                });
        //软键盘布局监听
        softKeyboardLayout.addOnResizeListener(this);
    }

    @Override
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected boolean isLightMode() {
        return true;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Each of the three views is routed to onClick below, which dispatches on the view id.
        RxClickUtil.handleViewClick(findViewById(R.id.lose_password), this);//忘记密码
        RxClickUtil.handleViewClick(findViewById(R.id.user_register), this);//用户注册
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), this);//登陆
    }

    @Override
    public void OnSoftPop(final int Keyboardheight) {
        // The offset is the logo height plus the status bar height, e.g. a 300px logo and a 72px
        // bar raise the form by 372px into the space they occupy.
        int translationY = layoutAppLogo.getHeight() + statusBar.getHeight();
        // Always starts from 0 and ends at minus the offset. OnSoftClose runs the reverse path and
        // recomputes the same sum, so both rely on these heights not changing in between.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutLoginContent, "translationY", 0f, -translationY);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    @Override
    public void OnSoftClose() {
        int translationY = layoutAppLogo.getHeight() + statusBar.getHeight();
        // Brings the form back from the raised offset to 0 over the same 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutLoginContent, "translationY", -translationY, 0);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * A single dialog instance is kept, so repeated calls all go to the same dialog.
     */
    public void showLoadingDialog(String message) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * Does nothing if showLoadingDialog has never been called.
     */
    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Only the phone and password field ids are handled; any other id is ignored.
     */
    public void requestFocus(int viewId) {
        if (viewId == R.id.et_username) {
            etPhone.requestFocus();
        } else if (viewId == R.id.et_password) {
            etPassword.requestFocus();
        }
    }

    /**
     * Returns null until showLoadingDialog has run once.
     */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lose_password://忘记密码
                ActivityUtils.startActivity(UserForgetPasswordActivity.class);
                break;
            case R.id.user_register://注册
                ActivityUtils.startActivity(RegisterActivity.class);
                break;
            case R.id.btn_login://登陆
                // The text is passed exactly as typed, with no trimming or checks here.
                String phone = etPhone.getText().toString();
                String password = etPassword.getText().toString();
                persenter.userLogin(phone, password, checkBox.isChecked());
                break;
        }
    }
}
