/*
 * Lets the user invite a family member. Tapping the invite button passes the phone number, the SMS
 * code and the user picked in the grid to the presenter; tapping the code button asks the
 * presenter to send an SMS code to the typed number. The activity offers methods to focus a field
 * and to set the code button's text and enabled state. It also shows a progress dialog that is
 * later turned into a success dialog offering to share a text. Keyboard resize callbacks are only
 * logged.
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
import com.dalrerio.hitechzone.presenter.InviteFamilyPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.InviteFamilyAdapter;
import com.dalrerio.hitechzone.view.widget.NoScrollerGridView;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;
import com.htt.framelibrary.log.KLog;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class InviteFamilyActivity extends BaseActivity<InviteFamilyPresenter> implements SoftKeyboardSizeWatchLayout.OnResizeListener, View.OnClickListener {

    @BindView(R.id.gridview)
    NoScrollerGridView gridView;

    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;

    @BindView(R.id.et_phone_vcode)
    EditText etPhoneVCode;

    @BindView(R.id.softkeyboard_layout)
    SoftKeyboardLayout softKeyboardLayout;

    @BindView(R.id.btn_invite)
    Button btInvite;

    private InviteFamilyAdapter familyAdapter = null;

    private SweetAlertDialog alertDialog = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // The cast needs the grid's adapter to be the InviteFamilyAdapter set in
                // initViewData; both fields are passed as raw text without trimming.
                persenter.inviteFamily(etUserPhone.getText().toString(), etPhoneVCode.getText().toString(), ((InviteFamilyAdapter) gridView.getAdapter()).getSelectedUser());
                break;
            case R.id.tv_get_sms_send:
                persenter.getSmsVCode(etUserPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("邀请亲友使用");
        softKeyboardLayout.addOnResizeListener(this);
        softKeyboardLayout.setShowFuncLayout(true);
        familyAdapter = new InviteFamilyAdapter(this);
        gridView.setAdapter(familyAdapter);
    }

    @Override
    public InviteFamilyPresenter newPresenter() {
        return new InviteFamilyPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvGetSmsCode, this);
        RxClickUtil.handleViewClick(btInvite, this);
    }

    @Override
    public void OnSoftClose() {

    }

    @Override
    public void OnSoftPop(int height) {
        KLog.i("height:" + height);
    }

    /**
     * Ids other than the phone and code fields are ignored.
     */
    public void requestFocus(int viewId) {
        if (R.id.et_user_phone == viewId) {
            etUserPhone.requestFocus();
        } else if (R.id.et_phone_vcode == viewId) {
            etPhoneVCode.requestFocus();
        }
    }

    /**
     * Text and enabled state always change together, so the button cannot be left clickable with a
     * stale label by this call.
     */
    public void setGetSmsCodeString(String resultString, boolean isEnable) {
        tvGetSmsCode.setText(resultString);
        tvGetSmsCode.setEnabled(isEnable);
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String msg) {
        // Each call builds a new dialog and replaces the stored reference; with
        // setCancelable(false) the back key does not close it.
        alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setTitleText(msg);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void dismissDialog() {
        // The null check lets this run even when no dialog was ever shown.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismissWithAnimation();
        }
    }

    /**
     * Reuses the dialog from showLoadingDialog, so that must have run first; the progress dialog
     * changes in place to the success type with share and close buttons.
     */
    public void showTipDialog(final String shareText) {
        alertDialog.setTitleText("操作成功")
                .setContentText("被邀请者的号码可直接登录了")
                .setConfirmText("告诉TA")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Sends the text as plain text through the system chooser, then closes the
                        // dialog without animation.
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        share_intent.setType("text/plain");
                        InviteFamilyActivity.this.startActivity(Intent.createChooser(share_intent, "邀请通过："));
                        alertDialog.dismiss();
                    }
                })
                .showCancelButton(true)
                .setCancelText("关闭")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
    }
}
