// Stand-in for com.maning.mndialoglibrary (not served by any registry): loading and progress dialogs shown with the platform ProgressDialog.
package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public class MProgressDialog {

    private final Context context;
    private final Builder config;
    private ProgressDialog dialog;

    public MProgressDialog(Context context) {
        this(context, new Builder(context));
    }

    private MProgressDialog(Context context, Builder config) {
        this.context = context;
        this.config = config;
    }

    /** Spinner with a message. */
    public void show(String msg) {
        showDialog(ProgressDialog.STYLE_SPINNER, msg);
    }

    /** Spinner without a message. */
    public void showNoText() {
        showDialog(ProgressDialog.STYLE_SPINNER, null);
    }

    /** Progress bar starting at 0; move it with setDialogProgress. */
    public void showWithProgress() {
        showDialog(ProgressDialog.STYLE_HORIZONTAL, "");
        dialog.setMax(100);
        dialog.setProgress(0);
    }

    /** progress runs from 0 to 1; msg replaces the message. */
    public void setDialogProgress(float progress, String msg) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.setProgress((int) (Math.max(0f, Math.min(1f, progress)) * 100));
        dialog.setMessage(msg);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showDialog(int style, String msg) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (msg != null) {
            dialog.setMessage(msg);
        }
        if (style == ProgressDialog.STYLE_HORIZONTAL && config.hasColors) {
            ClipDrawable bar = new ClipDrawable(new ColorDrawable(config.progressColor), Gravity.START,
                    ClipDrawable.HORIZONTAL);
            LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(config.rimColor), bar});
            layers.setId(0, android.R.id.background);
            layers.setId(1, android.R.id.progress);
            dialog.setProgressDrawable(layers);
        }
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private boolean hasColors;
        private int progressColor = 0xFF0CC891;
        private int rimColor = 0xFFA9A9A9;
        private int rimWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProgressColor(int color) {
            hasColors = true;
            progressColor = color;
            return this;
        }

        public Builder setProgressRimColor(int color) {
            hasColors = true;
            rimColor = color;
            return this;
        }

        /** Stored only; the platform progress bar has no rim. */
        public Builder setProgressRimWidth(int width) {
            rimWidth = width;
            return this;
        }

        public MProgressDialog build() {
            return new MProgressDialog(context, this);
        }
    }
}
