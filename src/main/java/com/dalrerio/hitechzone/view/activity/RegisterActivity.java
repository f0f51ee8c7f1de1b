/*
 * Registration screen with a phone field, a verification-code field, a button that requests an SMS
 * code and a submit button, all forwarding their input to RegisterPresenter. On start it styles
 * the tip text so one number inside it is colored and tappable and a second number is only
 * colored. The presenter steers the screen through requestFocus, setGetSmsCodeString and the
 * loading-dialog methods.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.RegisterPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.htt.framelibrary.log.KLog;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_register_tip)
    TextView tvRegisterTip;
    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etVCode;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.btn_submit_register)
    Button btSubmitRegister;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViewData(Intent startIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("用户注册");
        // Works on the tip text that the layout already put in the view.
        setRegisterTipStyle();
    }

    @Override
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvGetSmsCode, this);
        RxClickUtil.handleViewClick(btSubmitRegister, this);
    }

    /**
     * 设置注册提示及电话号码的样式
     */
    private void setRegisterTipStyle() {
        // Everything below acts on the layout's text; if that text is empty, the view is left
        // unchanged.
        final String tipText=tvRegisterTip.getText().toString();
        if(!TextUtils.isEmpty(tipText)){
            // Without LinkMovementMethod the ClickableSpan would be colored but would not receive
            // taps.
            tvRegisterTip.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableString spannableString=new SpannableString(tipText);

            //给电话号码添加颜色及点击事件
            final String phoneNumberString="400-555-0100";
            // Only the first occurrence is styled; if the number is absent, indexOf returns -1 and
            // no span is added.
            int phoneNumberIndex=tipText.indexOf(phoneNumberString);
            if(phoneNumberIndex>=0){
                KLog.i("phone_index:"+phoneNumberIndex);
                // The end index is exclusive: a 12-character number found at index 10 gets spans
                // from 10 to 22.
                int phoneNumberEndIndex=phoneNumberString.length()+phoneNumberIndex;
                ForegroundColorSpan spanColor=new ForegroundColorSpan(Color.parseColor("#00A9F2"));
                spannableString.setSpan(spanColor, phoneNumberIndex, phoneNumberEndIndex, 0);

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A tap passes the literal number to the presenter, not text read back
                        // from the view.
                        persenter.callPhone(phoneNumberString);
                    }
                }, phoneNumberIndex, phoneNumberEndIndex, 0);
            }

            //给QQ号码添加颜色
            final String QQNumberString="100000001";
            int QQNumberIndex=tipText.indexOf(QQNumberString);
            if(QQNumberIndex>=0){
                KLog.i("QQIndex:"+QQNumberIndex);
                int QQNumberEndIndex=QQNumberString.length()+QQNumberIndex;
                ForegroundColorSpan spanColor=new ForegroundColorSpan(Color.parseColor("#00A9F2"));
                // This second number only gets a color and has no click handler.
                spannableString.setSpan(spanColor, QQNumberIndex, QQNumberEndIndex, 0);
            }

            // The spans take effect only once the SpannableString replaces the view's plain text.
            tvRegisterTip.setText(spannableString);
        }
    }

    /**
     * Any id other than the two edit fields is ignored.
     */
    public void requestFocus(int viewId) {
        if(viewId==R.id.et_user_phone){
            etPhone.requestFocus();
        }else if(viewId==R.id.et_phone_vcode){
            etVCode.requestFocus();
        }
    }

    /**
     * The label and the enabled state change together; while the view is disabled, taps on it do
     * not reach onClick.
     */
    public void setGetSmsCodeString(String text,boolean isEnabled){
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(isEnabled);
    }

    private LoadingDialog loadingDialog=null;
    public void showLoadingDialog(String text){
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    public void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_sms_send:
                // The raw field text is passed on unchecked, so validation is left to the
                // presenter.
                persenter.getRegisterSmsCode(etPhone.getText().toString());
                break;
            case R.id.btn_submit_register:
                persenter.userRegister(etPhone.getText().toString(),etVCode.getText().toString());
                break;
        }
    }
}
