// Stand-in for the Baidu document reader SDK (not served by any registry): a WebView that would show a document
// rendered by Baidu Cloud. The renderer is not available here, so loading reports a failure to the listener on the
// main thread ("BDOCINFO_CHECK_FAILED" for incomplete document info, "LOAD_RENDER_FALED" otherwise).
package com.baidu.bdocreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BDocView extends WebView {

    private OnDocLoadStateListener listener;
    private BDocInfo docInfo;

    public interface OnDocLoadStateListener {

        void onDocLoadComplete();

        void onDocLoadFailed(String errorDesc);

        void onCurrentPageChanged(int currentPage);
    }

    public BDocView(Context context) {
        super(context);
    }

    public BDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
        this.listener = listener;
    }

    public void loadDoc(BDocInfo info) {
        docInfo = info;
        final String error;
        if (info == null || TextUtils.isEmpty(info.host) || TextUtils.isEmpty(info.docId)
                || TextUtils.isEmpty(info.docType) || TextUtils.isEmpty(info.token)) {
            error = "BDOCINFO_CHECK_FAILED(host, docId, docType and token are required)";
        } else {
            error = "LOAD_RENDER_FALED(document renderer not available)";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDocLoadFailed(error);
                }
            }
        });
    }

    /** Scale of the text, 1.0 being normal. */
    public void setFontSize(float size) {
        getSettings().setTextZoom(Math.round(size * 100));
    }
}
