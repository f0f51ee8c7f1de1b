/*
 * Shows a bottom sheet with two choices, recording a new video or picking an existing one, plus
 * cancel, and reports the choice to an optional listener. The constructor builds the buttons from
 * a shared publish layout and relabels them. onCreate stretches the window along the bottom of the
 * screen, and onClick routes each tap to the listener before closing the dialog.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dalrerio.hitechzone.R;

public class VideoSelectDialog extends AppCompatDialog implements View.OnClickListener{

    /**
     * May stay null; onClick then only dismisses.
     */
    private OnSelectVideoListener onSelectVideoListener;

    public VideoSelectDialog(Context context) {
        super(context, R.style.BottomDialog);
        // The content view is set here rather than in onCreate so the findViewById calls below
        // find the buttons at once.
        this.setContentView(R.layout.dialog_class_circle_publish);
        Button photoButton = (Button) findViewById(R.id.btn_video_circle);
        photoButton.setText("拍摄视频");
        photoButton.setOnClickListener(this);
        Button imageTextButton = (Button) findViewById(R.id.btn_image_text_circle);
        imageTextButton.setText("选取视频");
        imageTextButton.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setOnSelectVideoListener(OnSelectVideoListener onSelectVideoListener) {
        this.onSelectVideoListener = onSelectVideoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Width MATCH_PARENT plus BOTTOM gravity makes the dialog span the screen along its bottom
     * edge; the changed attributes take effect only once written back with setAttributes.
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video_circle:
                if (onSelectVideoListener != null) {
                    onSelectVideoListener.onRecordVideo();
                }
                // Dismisses whether or not a listener is set, so either choice always closes the
                // dialog.
                dismiss();
                break;
            case R.id.btn_image_text_circle:
                if (onSelectVideoListener != null) {
                    onSelectVideoListener.onSelectVideo();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSelectVideoListener {
        void onRecordVideo();
        void onSelectVideo();
    }
}
