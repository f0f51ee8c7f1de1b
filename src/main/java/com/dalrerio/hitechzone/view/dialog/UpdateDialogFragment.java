/*
 * Shows an update prompt as a dialog fragment with a release's version and notes, and starts an
 * APK download when the user confirms. newInstance stores the caller's Bundle, and onCreate fixes
 * the target file path. onViewCreated binds the views, and onActivityCreated then parses the
 * update_info string into an AppBean and fills the title and notes, so the views exist before data
 * is applied. The confirm button makes sure the target file exists, then passes the download URL
 * and the file to DownloadService. The close icon dismisses the dialog.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.network.update.DownloadCallback;
import com.dalrerio.hitechzone.network.update.DownloadService;
import com.dalrerio.hitechzone.view.widget.NumberProgressBar;
import com.htt.framelibrary.log.KLog;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;

import java.io.File;
import java.io.IOException;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    public static boolean isShow = false;
    private BaseActivity activity;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private ImageView mIvClose;
    private LinearLayout mLlClose;
    private Button mUpdateOkButton;
    private int mDefaultPicResId = R.mipmap.ic_update_app_top_bg;
    private ImageView mTopIv;
    private AppBean appBean;
    private NumberProgressBar mNumberProgressBar;
    private File downloadFile = null;
    /**
     * A fixed name, so every download targets the same path inside the app download directory.
     */
    private String fileName = "Oasmart.apk";
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(int progress) {
            KLog.i("下载进度:" + progress);
        }

        @Override
        public void onSuccess(File file) {
            KLog.i("下载成功");
        }

        @Override
        public void onFail(String msg, Exception e) {

        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            binder.start(appBean.getDownloadURL(), downloadFile, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(File file) {

                }

                @Override
                public void onFail(String msg, Exception e) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * A null Bundle leaves the arguments unset, and initData then skips filling the texts.
     */
    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment reads it when it builds the dialog
        // later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        downloadFile = new File(AppConfigInfo.APP_DOWNLOAD_DIR_PATH + File.separator + fileName);
        // The cast requires the hosting activity to extend BaseActivity; any other host throws
        // ClassCastException.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        //点击外部不取消
        getDialog().setCanceledOnTouchOutside(false);
        // Returning false leaves every key event, Back included, to the dialog's default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        // For example, a 1920 px tall screen gives a 1536 px dialog; the width is not changed
        // here.
        layoutParams.height = (int) (height * 0.8f);  // 0.8 * height
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views here, because initData, which writes into them, runs later in
        // onActivityCreated.
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView(View view) {
        mContentTextView = view.findViewById(R.id.tv_update_info);
        mTitleTextView = view.findViewById(R.id.tv_title);
        mUpdateOkButton = view.findViewById(R.id.btn_ok);
        mIvClose = view.findViewById(R.id.iv_close);
        mLlClose = view.findViewById(R.id.ll_close);
        mTopIv = view.findViewById(R.id.iv_top);
        mUpdateOkButton.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Parses the stored update string with the SDK helper. The version name fills the
            // title template and the release note fills the body.
            appBean = UpdateManagerListener.getAppBeanFromString(bundle.getString("update_info"));
            mContentTextView.setText(appBean.getReleaseNote());
            mTitleTextView.setText(String.format("是否升级到%s版本？", appBean.getVersionName()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            KLog.i("开启下载服务...");
            // Creates an empty file first when none exists. An IOException is only printed, and
            // the download service starts either way.
            if (!downloadFile.exists())
                try {
                    downloadFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // Passes the APK URL and the fixed target file to DownloadService's static starter.
            DownloadService.startDownloadService(getActivity(), appBean.getDownloadURL(), downloadFile);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
