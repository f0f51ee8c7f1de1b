/*
 * The first step of password recovery. The user enters a phone number, requests an SMS code, then
 * submits the number and code. Clicks on the code link and on the next-step button go through
 * RxClickUtil to onClick, which passes the field text unchanged to UserForgetPasswordPresenter.
 * The public requestFocus and setGetSmsCodeString methods move the focus and set the code link's
 * label and whether it is enabled. The activity stays on the event bus and finishes itself when a
 * password-modified UserEvent arrives.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.event.BaseEvent;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.UserForgetPasswordPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forgotten password, step 1: verify the phone number by SMS code, then UserSetPasswordActivity.
 */
public class UserForgetPasswordActivity extends BaseActivity<UserForgetPasswordPresenter> implements View.OnClickListener {
    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etVCode;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("忘记密码");
    }

    @Override
    public UserForgetPasswordPresenter newPresenter() {
        return new UserForgetPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true because onReceivedUserEvent must receive UserEvent posts while this step is
        // open.
        return true;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both views share this activity as their listener, and onClick tells them apart by view
        // id.
        RxClickUtil.handleViewClick(tvGetSmsCode, this);
        RxClickUtil.handleViewClick(btnNextStep, this);
    }

    public void requestFocus(int viewId) {
        // Any id other than these two fields is ignored.
        if (viewId == R.id.et_user_phone) {
            etPhone.requestFocus();
        } else if (viewId == R.id.et_phone_vcode) {
            etVCode.requestFocus();
        }
    }

    /**
     * While the link is disabled, taps on it do not reach onClick, so a new code cannot be
     * requested.
     */
    public void setGetSmsCodeString(String text, boolean isEnabled) {
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(isEnabled);
    }

    /** The new password was set: this step is done too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUserEvent(UserEvent event) {
        // equals is called on the constant, so an event with a null action simply does not match.
        // Other UserEvent actions are ignored.
        if (BaseEvent.EVENT_MODIFY_PASSWORD.equals(event.getAction())) {
            // The step closes once the new password is set, so it is no longer on the back stack.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms_send:
                // The phone text is passed as typed, without trimming or any check here.
                persenter.getSmsVCode(etPhone.getText().toString());
                break;
            case R.id.btn_next_step:
                // Number and code are both read from the fields at click time and passed
                // untrimmed.
                persenter.checkSmsCode(etPhone.getText().toString(), etVCode.getText().toString());
                break;
        }
    }
}
