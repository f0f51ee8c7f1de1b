/*
 * Changes the account password. The submit button goes through RxClickUtil to submit, which checks
 * the three fields in a fixed order. It stops at the first problem with a toast and moves focus to
 * the field at fault. Only when every check passes are the old and new passwords handed to
 * UserModifyPasswordPresenter. The activity does not use the event bus.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.UserModifyPasswordPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;

/**
 * Change the password of the logged-in user: old password, new password twice.
 */
public class UserModifyPasswordActivity extends BaseActivity<UserModifyPasswordPresenter> {
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_modify_password;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("修改密码");
    }

    @Override
    public UserModifyPasswordPresenter newPresenter() {
        return new UserModifyPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // RxClickUtil wraps the click, and the listener only calls submit.
        RxClickUtil.handleViewClick(btnSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The checks run in this order: old password empty, new password empty, new password shorter
     * than 6, repeat differs. For example, old "abc" and new "12345" stop at the length check with
     * focus on the new field, and the repeat is never read.
     */
    private void submit() {
        // The fields are not trimmed, so spaces count as characters and a password of spaces
        // passes the empty check.
        String password = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toastMessage(this, "请输入原密码");
            etOldPassword.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.toastMessage(this, "请输入新密码");
            etNewPassword.requestFocus();
        } else if (newPassword.length() < 6) {
            ToastUtil.toastMessage(this, "密码至少为6位");
            etNewPassword.requestFocus();
        } else if (!newPassword.equals(etNewPasswordAgain.getText().toString())) {
            ToastUtil.toastMessage(this, "两次密码输入不一致");
            etNewPasswordAgain.requestFocus();
        } else {
            // Only the old and new values are sent. The repeat has served its purpose by this
            // point.
            persenter.modifyUserPassword(password, newPassword);
        }
    }
}
