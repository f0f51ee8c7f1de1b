/*
 * Builds its content from a layout in the constructor and keeps the message view and both buttons.
 * Each setter changes one of them and returns the dialog, so calls can be chained before show().
 */
package com.tencent.liteavsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.liteavsdk.R;

/**
 * Message dialog with an OK and a cancel button, configured by chained setters.
 */
public class AlertTipDialog extends Dialog {

    private final TextView tvMessage;
    private final Button btOk;
    private final Button btCancel;

    public AlertTipDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_tip);
        tvMessage = findViewById(R.id.tv_alert_message);
        btOk = findViewById(R.id.bt_alert_ok);
        btCancel = findViewById(R.id.bt_alert_cancel);
    }

    /**
     * The same instance is returned, so setters can be chained on one dialog.
     */
    public AlertTipDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public AlertTipDialog setOkButton(String text, View.OnClickListener listener) {
        btOk.setText(text);
        btOk.setOnClickListener(listener);
        return this;
    }

    public AlertTipDialog setCancelButton(String text, View.OnClickListener listener) {
        btCancel.setText(text);
        btCancel.setOnClickListener(listener);
        return this;
    }
}
