/*
 * Shows a full-width bottom dialog with two payment buttons and a cancel button, reusing another
 * dialog's layout with its two buttons relabelled. Taps go to an optional OnPayOrderListener, and
 * every button dismisses the dialog. The second constructor hides each payment button unless its
 * flag is "1". onCreate pins the window to the bottom of the screen at full width.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dalrerio.hitechzone.R;

/**
 * 订单支付对话框
 */
public class OrderPayDialog extends AppCompatDialog implements View.OnClickListener {

    private OnPayOrderListener onPayOrderListener;

    public interface OnPayOrderListener {
        void onAliPay();

        void onWeChatPay();
    }

    public OrderPayDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);
        // btn_video_circle becomes the Ali pay button and btn_image_text_circle the WeChat pay
        // button; onClick depends on this mapping.
        Button buttonAli = findViewById(R.id.btn_video_circle);
        buttonAli.setText("支付宝支付");
        buttonAli.setOnClickListener(this);
        Button buttonWeChat = findViewById(R.id.btn_image_text_circle);
        buttonWeChat.setText("微信支付");
        buttonWeChat.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public OrderPayDialog(@NonNull Context context, String weChatPay, String aliPay) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);
        Button buttonAli = findViewById(R.id.btn_video_circle);
        buttonAli.setText("支付宝支付");
        buttonAli.setOnClickListener(this);
        Button buttonWeChat = findViewById(R.id.btn_image_text_circle);
        buttonWeChat.setText("微信支付");
        buttonWeChat.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Only the exact string "1" shows a button, and null or any other value hides it. Both can
        // end up hidden, which leaves only cancel.
        if ("1".equals(weChatPay)) {
            buttonWeChat.setVisibility(View.VISIBLE);
        } else {
            buttonWeChat.setVisibility(View.GONE);
        }
        if ("1".equals(aliPay)) {
            buttonAli.setVisibility(View.VISIBLE);
        } else {
            buttonAli.setVisibility(View.GONE);
        }
    }

    public void setOnPayOrderListener(OnPayOrderListener onPayOrderListener) {
        this.onPayOrderListener = onPayOrderListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video_circle:
                // Without a listener the choice is discarded, but the dialog still closes.
                if (onPayOrderListener != null) {
                    onPayOrderListener.onAliPay();
                }
                dismiss();
                break;
            case R.id.btn_image_text_circle:
                if (onPayOrderListener != null) {
                    onPayOrderListener.onWeChatPay();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
