/*
 * Dialog fragment that tells the user no child is bound yet and offers to open the child binding
 * screen, while the cancel button just dismisses it.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.view.activity.ChildBindActivity;

/**
 * Prompt shown to a parent with no bound child; "去绑定" opens the child binding wizard.
 */
public class ChildBindTipDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("您还没有绑定小孩，绑定后才能使用该功能")
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the binding screen with no extras; AlertDialog dismisses itself
                        // after a button press, so no explicit dismiss is needed.
                        ActivityUtils.startActivity(ChildBindActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
