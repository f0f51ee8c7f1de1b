/*
 * Shows the identities a user holds within a single identity type and lets the user log in with
 * one of them. The presenter receives the launching intent and the login click. The public setters
 * give it ways to set the type label, fill the list and show or hide a loading dialog. Back
 * presses always open a confirmation dialog before the screen closes, and its wording depends on
 * whether a password is cached.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.IdentitySingleConfirmPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.UserIdentityAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;

/**
 * 单身份切换确认页
 */
public class IdentitySingleConfirmActivity extends BaseActivity<IdentitySingleConfirmPresenter> {

    /**
     * The label text comes only through setIdentityType, and the list's contents only through
     * setUserIdentityAdapter.
     */
    @BindView(R.id.tv_identity_type)TextView tvIdentityType;
    @BindView(R.id.lv_user)ListView lvUser;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_identity_single_confirm;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("选择身份");

        // The intent goes to the presenter unread; nothing here inspects it.
        persenter.handleIntent(intent);

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // The login button is looked up by id because it has no bound field; its click only
        // forwards to the presenter.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                persenter.userIdentityLogin();

            }
        });

    }

    @Override
    public IdentitySingleConfirmPresenter newPresenter() {
        return new IdentitySingleConfirmPresenter();
    }

    public void setUserIdentityAdapter(UserIdentityAdapter adapter){
        lvUser.setAdapter(adapter);
    }

    public void setIdentityType(String identityType){
        tvIdentityType.setText(identityType);
    }

    /**
     * Builds the dialog on first use and reuses it later, so repeated calls just change the tips
     * text.
     */
    public void showLoadingDialog(String tips) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(tips);

    }

    /**
     * Does nothing when no loading dialog was ever created.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    //退出确认提示窗口
    @Override
    protected void back() {
        // A null or empty cached password keeps the give-up-login wording; any non-empty value
        // uses the give-up-identity-switch wording.
        String tips = "确定退出，放弃登录？";
        if (!TextUtils.isEmpty(AppUserCacheInfo.getUserPassword())) {
            tips = "确定退出，放弃切换身份?";
        }

        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(tips).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button finishes the activity; the empty cancel listener leaves
                // the screen open.
                IdentitySingleConfirmActivity.this.finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        // Outside taps are ignored, so the user must pick a button or cancel with the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Never calls super.onBackPressed, so the back key cannot finish the screen without the
        // confirmation dialog.
        back();
    }
}
