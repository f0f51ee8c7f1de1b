/*
 * Lets the user enter a new password twice for the phone number passed in as the user_phone extra.
 * When submit is tapped, it hands both entries and that phone to the presenter. requestFocus moves
 * focus to one of the two fields, chosen by its layout id.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.UserSetPasswordPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;

/**
 * Forgotten password, step 2: set a new password for the verified phone ("user_phone" extra).
 */
public class UserSetPasswordActivity extends BaseActivity<UserSetPasswordPresenter> {
    @BindView(R.id.et_user_password)
    EditText etPassword;
    @BindView(R.id.et_user_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String userPhone;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_set_password;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置新密码");
        // userPhone is null if the extra is absent, and it is passed on to the presenter as it is.
        userPhone = intent.getStringExtra("user_phone");
    }

    @Override
    public UserSetPasswordPresenter newPresenter() {
        return new UserSetPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // RxClickUtil wraps the submit click, and the texts are read at tap time, so the latest
        // entries are the ones sent.
        RxClickUtil.handleViewClick(btnSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.handleSetPassword(userPhone, etPassword.getText().toString(),
                        etPasswordAgain.getText().toString());
            }
        });
    }

    public void requestFocus(int viewId) {
        // Ids other than the two password fields are ignored.
        if (viewId == R.id.et_user_password) {
            etPassword.requestFocus();
        } else if (viewId == R.id.et_user_password_again) {
            etPasswordAgain.requestFocus();
        }
    }
}
