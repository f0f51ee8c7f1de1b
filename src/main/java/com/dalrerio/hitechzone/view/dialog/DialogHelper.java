/*
 * Static factories for two-button confirm dialogs. Each shorter overload fills in defaults and
 * delegates to the full one, which returns an unshown builder so callers can still adjust it
 * before show().
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Builders for the app's confirm dialogs; callers call show() on the result.
 */
public class DialogHelper {

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText, boolean cancelable,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        // A null or empty title leaves the dialog untitled, which is how the message-only
        // overloads get a dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener positiveListener) {
        // Cancelable by default and with no negative listener, so the negative button only
        // dismisses.
        return getConfirmDialog(context, title, message, positiveText, negativeText, true, positiveListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        // Untitled, with the default "确定" and "取消" labels, and cancelable.
        return getConfirmDialog(context, "", message, "确定", "取消", true, positiveListener, negativeListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener positiveListener) {
        // Same defaults as the overload above, but with only a positive listener, so the negative
        // button just closes the dialog.
        return getConfirmDialog(context, "", message, "确定", "取消", true, positiveListener, null);
    }
}
