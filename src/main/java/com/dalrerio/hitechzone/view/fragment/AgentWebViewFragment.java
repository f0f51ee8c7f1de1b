/*
 * Hosts a web page in an AgentWeb view and lets it load only hosts on a trust list that is read
 * from the user cache as JSON. The WebViewClient checks every navigation and sub-resource request
 * against that list through isTrustWebUrl and hostOf. It blocks navigations that fail and answers
 * failing requests with an empty response. File inputs on the page are routed to a media picker or
 * a document picker according to their accept types. onActivityResult hands the chosen Uri back to
 * whichever pending chooser callback was stored. Downloads go through a DownloadListenerAdapter
 * that adds the page's cookies and logs progress.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.JSObject;
import com.dalrerio.hitechzone.model.TrustWebEntity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.selectfile.activity.MediaStoreActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

public class AgentWebViewFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    private AgentWeb agentWeb;
    private String url;
    private URL originalUrl;
    private boolean isCustomIndicator = false;
    /**
     * Parsed trust list. It stays null when the cache holds no string, and then isTrustWebUrl
     * returns false for every URL.
     */
    private TrustWebEntity.ResponseEntity trustWebData;
    private boolean isIntercept = true;
    /**
     * Pending callback from one of the single-Uri openFileChooser variants, stored until
     * onActivityResult delivers a Uri or null.
     */
    private ValueCallback<Uri> chooseFile;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris, stored until
     * onActivityResult delivers a one-element array or null.
     */
    private ValueCallback<Uri[]> chooseFiles;

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_agent_webview;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // Arguments are required here: getArguments() is dereferenced without a check, and "url"
        // is what createAgentWeb loads.
        Bundle bd = getArguments();
        url = bd.getString("url");
        isCustomIndicator = bd.getBoolean("is_custom_indicator", false);
        isIntercept = bd.getBoolean("is_intercept", true);
        if (!TextUtils.isEmpty(url)) {
            try {
                originalUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // The trust list is parsed before createAgentWeb so that it is already in place when the
        // first requests of the page reach the client's host checks.
        String trustWebDataStr = AppUserCacheInfo.getTrustWebUrls();
        if (!TextUtils.isEmpty(trustWebDataStr)) {
            trustWebData = new Gson().fromJson(trustWebDataStr, TrustWebEntity.ResponseEntity.class);
        }
        createAgentWeb();
    }

    private void createAgentWeb() {
        KLog.i("url:" + url);
        // The fragment's root view must be a LinearLayout, and -1 for both sizes means
        // MATCH_PARENT, so the web view fills it.
        AgentWeb.IndicatorBuilder indicatorBuilder = AgentWeb.with(this)//
                .setAgentWebParent((LinearLayout) rootView, new LinearLayout.LayoutParams(-1, -1));// 传入AgentWeb 的父控件
        agentWeb = (isCustomIndicator ? indicatorBuilder.useDefaultIndicator() : indicatorBuilder.useDefaultIndicator())
                .setAgentWebWebSettings(getSettings())// 设置 AgentWebSettings
                .setPermissionInterceptor(mPermissionInterceptor)//权限拦截
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()//
                .go(url);
        // The bridge object is exposed to page JavaScript under the name "jsObject", and it is
        // added after go(url) has started the load.
        agentWeb.getJsInterfaceHolder().addJavaObject("jsObject", new JSObject(getActivity()));
    }

    /**
     * 优化设置
     *
     * @return IAgentWebSettings
     */
    public IAgentWebSettings getSettings() {
        // Settings subclass that swaps in a listening downloader and turns on pinch zoom with
        // hidden zoom buttons.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // setDownloader reads mAgentWeb to get the permission interceptor, so it relies on
                // this binding having been made first.
                this.mAgentWeb = agentWeb;
            }


            /**
             * 使用自定义的 DownloadListenerAdapter 创建 DefaultDownloadImpl，以便监听下载过程
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The same adapter is passed for both listener roles, so its onStart, onProgress,
                // onResult and service bind callbacks all receive this download's events.
                return super.setDownloader(webView,
                        DefaultDownloadImpl
                                .create((Activity) webView.getContext(), //
                                        webView, //
                                        mDownloadListenerAdapter, //
                                        mDownloadListenerAdapter, //
                                        mAgentWeb.getPermissionInterceptor()) //
                );
            }


            @Override
            public WebSettings getWebSettings() {
                WebSettings webSettings = super.getWebSettings();
                webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
                webSettings.setSupportZoom(true);//是否可以缩放
                webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
                webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
                return webSettings;
            }

        };
    }


    /**
     * 权限申请拦截器
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        /**
         * PermissionInterceptor 能达到 url1 允许授权 ，url2 拒绝授权的效果。
         * @param url
         * @param permissions
         * @param action
         * @return true 该 Url 对应页面请求权限进行拦截 ， false 表示不拦截。
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            KLog.i(TAG, "mUrl:" + url + "  permission:" + new Gson().toJson(permissions) + " action:" + action);
            // Returns false for every URL and permission set, so no page permission request is
            // blocked here; the call is only logged.
            return false;
        }
    };
    /**
     * Set while a download service is bound and cleared on unbind, so a non-null value means a
     * download is in progress.
     */
    private DownloadingService mDownloadingService;


    /**
     * 下载监听，通过DownloadingService是否为空，来判断文件是否正在下载。
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {

        /**
         * 通过此方法可以获取当前下载的长度，下载链接，文件名。
         * @param url
         * @param downloadingService
         */
        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            mDownloadingService = downloadingService;
            KLog.i(TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        /**
         * 可以做暂停操作...
         * @param url
         * @param downloadingService
         */
        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            mDownloadingService = null;
            KLog.i(TAG, "onUnbindService:" + url);
        }

        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                               long contentLength, AgentWebDownloader.Extra extra) {
            KLog.i(TAG, "onStart:" + url);
            // Each download resumes from a break point, shows a notification with the given icon,
            // and runs one at a time. The connect timeout is 6000 ms, a stalled block is allowed
            // 10 × 60 × 1000 = 600000 ms, the overall timeout is unbounded, and the file opens
            // itself when done.
            extra.setOpenBreakPointDownload(true)
                    .setIcon(R.drawable.ic_file_download_black_24dp)
                    .setConnectTimeOut(6000) //6s
                    .setBlockMaxTime(10 * 60 * 1000)//10min
                    .setDownloadTimeOut(Long.MAX_VALUE)//无限大
                    .setParallelDownload(false)// 串行下载
                    .setEnableIndicator(true)
                    .setAutoOpen(true)
                    .setForceDownload(true);
            // The page's cookies for this URL are copied into the download request, so a download
            // that needs the web session carries it. Nothing is added when the cookie string is
            // empty or null.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                extra.addHeader("Cookie", cookie);
            }
            return false;
        }


        @Override
        public boolean onResult(String path, String url, Throwable e) {
            // No result handling is done here: success and failure both return false after the
            // path and error are received.
            return false;
        }


        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Dividing by a Float avoids integer truncation: 512 bytes loaded of 2048 gives 0.25 ×
            // 100 = 25, where long division would give 0.
            int mProgress = (int) ((loaded) / Float.valueOf((length)) * 100);
            KLog.i(TAG, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }
    };


    @Override
    public void onResume() {
        // The WebView lifecycle is resumed together with the fragment and paused in onPause, so
        // page timers and media follow the fragment's visibility.
        agentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();//暂停应用内所有WebView ， 调用mWebView.resumeTimers();/mAgentWeb.getWebLifeCycle().onResume(); 恢复
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unlike onResume and onPause, teardown tolerates agentWeb or its lifecycle not having
        // been created.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    public boolean goBack() {
        // Returns AgentWeb's back() result, true when the web view moved back in its own history,
        // so the caller can decide whether to handle the back press itself.
        return agentWeb.back();
    }

    public void loadWebUrl(String webUrl) {
        agentWeb.getUrlLoader().loadUrl(webUrl);
    }

    /**
     * Static list shared by every instance. It is only appended to, once for each document
     * returned under request code 4.
     */
    public static List<String> docList = new ArrayList<>();

    private WebViewClient webViewClient = new WebViewClient() {


        /**
         * 此方法通常用于网页重定向使用
         * @param view
         * @param request
         * @return
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String host = request.getUrl().getHost();
            if (isTrustWebUrl(host)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // Returning true cancels navigation to any host that is not on the trust list.
            return true;
        }

        /**
         * 只允许跳转到受信任的链接
         * @param view
         * @param url
         * @return
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The full URL string is passed, and hostOf extracts its host before it is compared
            // with the list.
            if (isTrustWebUrl(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            KLog.i("host_url:" + request.getUrl().getHost());
            String host = request.getUrl().getHost();
            if (isTrustWebUrl(host)) {
                return super.shouldInterceptRequest(view, request);

            }
            // A response with null MIME type, encoding and data stands in for the real resource,
            // so an untrusted request loads no content.
            return new WebResourceResponse(null, null, null);
        }

        @SuppressWarnings("deprecation")
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            KLog.i("web_url:" + url);
            if (isTrustWebUrl(url)) {
                return super.shouldInterceptRequest(view, url);
            }
            return new WebResourceResponse(null, null, null);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
            // 获取WebView内容的高度
            KLog.i("contentHeight:" + web.getContentHeight());
            KLog.i("Url:" + url);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            KLog.i("title:" + title);
            // The page title is shown only when the host activity is a WebViewActivity; other
            // hosts just log it.
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).setTitleText(title);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
            KLog.i("openFileChooser 1");
            chooseFile = uploadMsgs;
            startFileChoose(acceptType.contains("video/*"));
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            KLog.i("test", "openFileChooser 2");
            chooseFile = valueCallback;
            startFileChoose(false);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
            KLog.i("acceptType:"+ acceptType);
            KLog.i("test", "openFileChooser 3");
            KLog.i("uploadMsg:" + uploadMsgs);
            KLog.i("从网页中选择图片...");
            chooseFile = uploadMsgs;
            startFileChoose(acceptType.contains("video/*"));
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            KLog.i("test", "openFileChooser 4:" + filePathCallback.toString());
            boolean isAudioOpera = false;
            boolean isDJ = true;
            for (String acceptType : fileChooserParams.getAcceptTypes()) {
                KLog.i("acceptType:"+ acceptType);
                if (acceptType.contains("video/*")) {
                    isDJ = false;
                } else if (acceptType.contains("doc")) {
                    isAudioOpera = true;
                    break;
                }
            }
            chooseFiles = filePathCallback;
            if (isAudioOpera) {
                chooseFile();
            } else {
                startFileChoose(!isDJ);
            }
            // Returning true tells the WebView that filePathCallback will be completed, which
            // onActivityResult does on every path, with null when nothing was picked.
            return true;
        }
    };

    /**
     * Opens the document picker under request code 4, whose result is read from the "filePath"
     * extra.
     */
    public void chooseFile() {
        Intent intent = new Intent(getActivity(), MediaStoreActivity.class);
        startActivityForResult(intent, 4);
    }

    public void startFileChoose(boolean isVideo) {
        // Mode 1 is passed for video and 0 otherwise; the remaining arguments 1 and null are
        // passed as they are.
        MediaPickerActivity.startMediaPicker(this, isVideo ? 1 : 0, 1, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful branch delivers a Uri to the pending callback or callbacks and returns.
        // Cancellation, an empty list, a missing file, a compression error, a null Uri or an
        // unknown request code falls through to the null delivery at the end.
        if (resultCode == Activity.RESULT_OK) {
            // Results under 4369 carry a list of MediaEntity, and only the first item is used.
            if (requestCode == 4369) {
                List<MediaEntity> list = data.getParcelableArrayListExtra("media_picker_result_list");
                if (list != null && !list.isEmpty()) {
                    MediaEntity media = list.get(0);
                    String path = media.getMediaPath();
                    File file = new File(path);
                    if (file.exists()) {
                        // Files that are not images, such as videos, are handed to the page
                        // through a file Uri without further processing.
                        if (!ImageUtils.isImage(file)) {
                            Uri uri = Uri.fromFile(file);
                            if (chooseFile != null) {
                                KLog.i("调用网页上传图片。。。");
                                chooseFile.onReceiveValue(uri);
                                chooseFile = null;
                            }
                            if (chooseFiles != null) {
                                chooseFiles.onReceiveValue(new Uri[]{uri});
                                chooseFiles = null;
                            }
                            return;
                        } else {
                            try {
                                // Images are compressed with Luban before upload; ignoreBy(100)
                                // leaves images below that size (Luban counts in KB) uncompressed.
                                // An IOException drops through to the null delivery.
                                Uri uri = Uri.fromFile(Luban.with(getActivity()).ignoreBy(100).get(path));
                                if (chooseFile != null) {
                                    KLog.i("调用网页上传图片。。。");
                                    chooseFile.onReceiveValue(uri);
                                    chooseFile = null;
                                }
                                if (chooseFiles != null) {
                                    chooseFiles.onReceiveValue(new Uri[]{uri});
                                    chooseFiles = null;
                                }
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (requestCode == 3) {
                // The Uri is passed to the page as it was returned; the file conversion only feeds
                // the log.
                Uri uri = data.getData();
                KLog.i("选择文件...");
                File file = UriUtils.uri2File(uri);
                if (file != null) {
                    KLog.i("file:" + file.getAbsolutePath());
                }
                if (uri != null) {
                    if (chooseFile != null) {
                        KLog.i("调用文件上传...");
                        chooseFile.onReceiveValue(uri);
                        chooseFile = null;
                    }
                    if (chooseFiles != null) {
                        KLog.i("调用文件上传...");
                        chooseFiles.onReceiveValue(new Uri[]{uri});
                        chooseFiles = null;
                    }
                    return;
                }
            } else if (requestCode == 4) {
                KLog.i("优化附件选择上传...");
                // The returned document path is also recorded in docList before it is turned into
                // a Uri for the page.
                String docPath = data.getStringExtra("filePath");
                docList.add(docPath);
                File file = new File(docPath);
                Uri uri = UriUtils.file2Uri(file);
                KLog.i("uri:"+ uri);
                if (file != null) {
                    KLog.i("file:" + file.getAbsolutePath());
                }
                if (uri != null) {
                    if (chooseFile != null) {
                        KLog.i("调用文件上传...");
                        chooseFile.onReceiveValue(uri);
                        chooseFile = null;
                    }
                    if (chooseFiles != null) {
                        KLog.i("调用文件上传...");
                        chooseFiles.onReceiveValue(new Uri[]{uri});
                        chooseFiles = null;
                    }
                    return;
                }
            }
        }
        // The WebView expects every chooser callback to be completed, so null is delivered for a
        // cancelled or failed pick. This also releases the chooser so the page can open it again.
        if (chooseFile != null) {
            chooseFile.onReceiveValue(null);
            chooseFile = null;
        }
        if (chooseFiles != null) {
            chooseFiles.onReceiveValue(null);
            chooseFiles = null;
        }
    }

    /**
     * A URL is trusted when its host equals a listed domain or is a subdomain of one. Empty input,
     * an unparseable host, a missing list or list entries without a domain never match.
     */
    private boolean isTrustWebUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            KLog.i("check_url:"+url);
            String host = hostOf(url);
            if (host.isEmpty()) {
                return false;
            }
            if (trustWebData != null && trustWebData.getDATA() != null && !trustWebData.getDATA().isEmpty()) {
                for (TrustWebEntity entity : trustWebData.getDATA()) {
                    KLog.i("trust_url:"+ entity.getDomain());
                    if (TextUtils.isEmpty(entity.getDomain())) {
                        continue;
                    }
                    String domain = hostOf(entity.getDomain());
                    // The dot in ".example.com" makes "shop.example.com" match "example.com",
                    // while "badexample.com" does not.
                    if (!domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Normalises a URL or a bare domain to a lowercase host, returning "" when none can be parsed.
     */
    private static String hostOf(String value) {
        String s = value.trim();
        String host = Uri.parse(s.contains("://") ? s : "http://" + s).getHost();
        if (host == null) {
            return "";
        }
        // Leading dots are stripped, so a list entry written as ".example.com" compares the same
        // as "example.com".
        while (host.startsWith(".")) {
            host = host.substring(1);
        }
        return host.toLowerCase(Locale.ROOT);
    }
}
