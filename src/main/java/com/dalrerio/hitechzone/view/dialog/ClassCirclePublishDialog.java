/*
 * A full-width dialog pinned to the bottom of the screen, offering two publish choices and a
 * cancel button. Each choice calls its matching OnClassCirclePublishListener method when a
 * listener is set, then dismisses. Cancel only dismisses. The listener can be set at any time
 * before a tap, because it is read when the click happens.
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

import com.dalrerio.hitechzone.R;

public class ClassCirclePublishDialog extends AppCompatDialog implements View.OnClickListener {

    private OnClassCirclePublishListener onClassCirclePublishListener;

    /**
     * All three buttons route to this dialog's onClick, which tells them apart by view id.
     */
    public ClassCirclePublishDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);
        findViewById(R.id.btn_video_circle).setOnClickListener(this);
        findViewById(R.id.btn_image_text_circle).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Full width and bottom gravity are applied from onCreate, which runs when the dialog is
        // first shown, after its window exists.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public void setOnClassCirclePublishListener(OnClassCirclePublishListener onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_circle:
                if (onClassCirclePublishListener != null) {
                    onClassCirclePublishListener.onPublishVideoCircle();
                }
                // The dialog closes whether or not a listener was set.
                dismiss();
                break;
            case R.id.btn_image_text_circle:
                if (onClassCirclePublishListener != null) {
                    onClassCirclePublishListener.onPublishPictureTextCircle();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface OnClassCirclePublishListener {
        void onPublishVideoCircle();

        void onPublishPictureTextCircle();
    }
}
