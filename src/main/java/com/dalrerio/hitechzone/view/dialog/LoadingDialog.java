/*
 * Wraps one MProgressDialog built for the given context, so callers show a loading message and
 * later dismiss it through the same instance.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;

import com.maning.mndialoglibrary.MProgressDialog;

public class LoadingDialog {

    private MProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        progressDialog = new MProgressDialog(context);
    }

    /**
     * 显示Loading对话框
     *
     * @param msg 提示消息
     */
    public void showLoadingDialog(String msg) {
        progressDialog.show(msg);
    }

    /**
     * 关闭Loading对话框
     */
    public void dismissLoadingDialog() {
        progressDialog.dismiss();
    }
}
