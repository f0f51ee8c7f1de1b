/*
 * Shows a document in a BDocView, described by a BDocInfo, with an optional share button and two
 * font-size controls. All three start helpers put the BDocInfo under "doc_info". Only the longest
 * one also adds a share title, URL and content, and the share icon appears only when that URL is
 * non-empty. The loading indicator stays visible until the load listener reports completion or
 * failure, and both callbacks switch to the UI thread before touching views. Lifecycle methods
 * pause and resume the view along with the activity and take it down on destroy.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.htt.framelibrary.log.KLog;

import net.qiujuer.genius.ui.widget.Loading;

public class BDocViewActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.dv_doc)
    BDocView mDocView;
    @BindView(R.id.loading_progressview)
    Loading loading;


    private BDocInfo bDocInfo = null;
    /**
     * Font scale: it starts at 1.0, moves in steps of 0.5, and the two click handlers keep it
     * between 0.5 and 2.0.
     */
    private float currentTextSize = 1.0f;
    private ShareDialog shareDialog = null;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;


    /**
     * Passes a ready BDocInfo straight through; it sets no share extras, so no share icon is
     * shown.
     */
    public static void startDocViewActivity(Context context, BDocInfo docInfo) {
        Intent intent = new Intent(context, BDocViewActivity.class);
        intent.putExtra("doc_info", docInfo);
        context.startActivity(intent);
    }

    public static void startDocViewActivity(Context context, String host, String docId, String docType, String token, String pathId, int totalPage, String displayName) {
        // Builds the info from its parts, stores local files under pathId and opens on page 1.
        BDocInfo bDocInfo = new BDocInfo(host, docId, docType, token)
                .setLocalFileDir(pathId)
                .setTotalPage(totalPage)
                .setDocTitle(displayName)
                .setStartPage(1);
        Intent intent = new Intent(context, BDocViewActivity.class);
        intent.putExtra("doc_info", bDocInfo);
        context.startActivity(intent);
    }

    public static void startDocViewActivity(Context context, String host, String docId, String docType, String token, String pathId, int totalPage, String intactName, String shareTitle, String shareUrl, String shareContent) {
        KLog.i("host:" + host);
        KLog.i("docId:" + docId);
        KLog.i("docType:" + docType);
        BDocInfo bDocInfo = new BDocInfo(host, docId, docType, token)
                .setLocalFileDir(pathId)
                .setTotalPage(totalPage)
                .setDocTitle(intactName)
                .setStartPage(1);
        // The share extras are read back in initViewData, and shareUrl decides whether the share
        // icon appears.
        Intent intent = new Intent(context, BDocViewActivity.class);
        intent.putExtra("doc_info", bDocInfo);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("share_content", shareContent);
        context.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bd_doc_view;
    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件详情");
        bDocInfo = intent.getParcelableExtra("doc_info");
        shareUrl = intent.getStringExtra("share_url");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
        // The right-hand icon and its listener are set only when there is a share URL, so onClick
        // can only be reached from this path.
        if (!TextUtils.isEmpty(shareUrl)) {
            titleBar.setRightImageResource(R.mipmap.ic_share_white);
            // Fixes the icon at 20 by 20 dp, converted to pixels for the current screen density.
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
            titleBar.setOnClickRightListener(this);
        }
        openBDoc(bDocInfo);
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }


    private void openBDoc(BDocInfo docInfo) {
        try {
            // The listener is set before loadDoc so that no load callback is missed.
            mDocView.setOnDocLoadStateListener(
                    new BDocView.OnDocLoadStateListener() {
                        @Override
                        public void onDocLoadComplete() {
                            Log.d("test", "onDocLoadComplete");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDocView.setVisibility(View.VISIBLE);
                                    loading.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onDocLoadFailed(String errorDesc) {
                            Log.d("test", "onDocLoadFailed errorDesc=" + errorDesc);
                            // The reason for the failure is read from the start of errorDesc and
                            // only logged; the user sees the same toast whatever the reason.
                            if (errorDesc.startsWith("BDOCINFO_CHECK_FAILED")) {
                                Log.d("test", "bdocInfo is invalid");
                            } else if (errorDesc.startsWith("LOAD_RENDER_FALED")) {
                                Log.d("test", "load render failed, please connect to Baidu Cloud");
                            } else if (errorDesc.startsWith("RENDER_INTERNAL_ERROR")) {
                                Log.d("test", "render error, may be the token is expired");
                                // Takes the text between the first and second '=' and strips any
                                // ')', so "X(code=42)" gives "42".
                                String error = errorDesc.split("=")[1].replace(")", "");
                                Log.d("test", "render error, code=" + error);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loading.setVisibility(View.GONE);
                                    // The loading indicator is hidden on failure as well as on
                                    // success, but the document view is made visible only on
                                    // success.
                                    ToastUtil.toastMessage(BDocViewActivity.this, "文档正在处理中，请稍后再试");
                                }
                            });
                        }

                        @Override
                        public void onCurrentPageChanged(int currentPage) {
                            Log.i("test", "currentPage = " + currentPage);
                        }
                    });
            mDocView.loadDoc(docInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.tv_smaller)
    protected void onClickSmaller(View view) {
        // Adds 0.5, capped at 2.0: starting from 1.0, successive clicks give 1.5, 2.0, 2.0.
        currentTextSize = Math.min(2.0f, currentTextSize + 0.5f);
        mDocView.setFontSize(currentTextSize);
    }

    @OnClick(R.id.tv_bigger)
    protected void onClickBigger(View view) {
        // Subtracts 0.5, floored at 0.5: starting from 1.0, successive clicks give 0.5, 0.5.
        currentTextSize = Math.max(0.5f, currentTextSize - 0.5f);
        mDocView.setFontSize(currentTextSize);
    }


    private void startShare(String title, String shareLink, String content, String icon) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setTitle(title).setContent(content).setLink(shareLink).setIcon("");
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_right_menu) {
            startShare(shareTitle, shareUrl, shareContent, "");
        }
    }



    // 恢复WebView和Timer
    @Override
    public void onResume() {
        if (mDocView != null) {
            // The view's own onResume call is made only from HONEYCOMB onward; its timers are
            // resumed on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mDocView.onResume();
            }
            mDocView.resumeTimers();
        }
        super.onResume();
    }

    // 暂停WebView和Timer
    @Override
    public void onPause() {
        if (mDocView != null) {
            // Mirrors onResume: the view is paused and its timers are stopped before the
            // activity's own pause.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mDocView.onPause();
            }
            mDocView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mDocView != null) {
            // Timers stopped in onPause are started again before the view is taken down.
            mDocView.resumeTimers();
        }

        // 只在主线程中释放WebView
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Loads a blank page and stops loading, then detaches the view from its parent and clears
        // its clients, tag and history before destroy.
        mDocView.loadUrl("about:blank");
        mDocView.stopLoading();
        if (mDocView.getHandler() != null)
            mDocView.getHandler().removeCallbacksAndMessages(null);
        mDocView.removeAllViews();
        ViewGroup parent = (ViewGroup) mDocView.getParent();
        if (parent != null)
            parent.removeView(mDocView);

        mDocView.setWebChromeClient(null);
        mDocView.setWebViewClient(null);
        mDocView.setTag(null);
        mDocView.clearHistory();

        mDocView.destroy();
        // Set to null so the null checks in the lifecycle methods skip the destroyed view.
        mDocView = null;
        super.onDestroy();
    }


}
