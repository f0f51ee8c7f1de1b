/*
 * Records a short video with the camera, lets the user replay it, and returns a compressed copy to
 * the calling activity. The camera preview starts in onStart and stops in onStop. The record
 * button's callbacks start recording, or ask for confirmation before stopping it. When the SDK
 * reports a finished recording, a background "LoadData" handler thread reads the file's info and
 * posts it to mainHandler. mainHandler checks the info and starts a looping replay in
 * videoPreview. Pressing OK transcodes to 540P and returns the paths through setResult, while
 * cancel goes back to the camera for a new take.
 */
package com.tencent.liteavsdk.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.maning.mndialoglibrary.MProgressDialog;
import com.tencent.liteavsdk.R;
import com.tencent.liteavsdk.dialog.AlertTipDialog;
import com.tencent.liteavsdk.util.ToolUtil;
import com.tencent.liteavsdk.view.anim.AnimationHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoRecordActivity extends AppCompatActivity implements
        VideoRecordButton.OnRecordListener,
        TXRecordCommon.ITXVideoRecordListener,
        TXVideoEditer.TXVideoPreviewListener,
        TXVideoEditer.TXVideoGenerateListener,
        View.OnClickListener {
    public static final  String TAG                    = "VideoRecordActivity";
    public static final  String VIDEO_RECORD_DATA      = "video_data";
    public static final  String VIDEO_RECORD_THUMB_DATA = "video_cover_data";
    /**
     * Request code used by startVideoRecordActivity, so the caller can pick this activity's result
     * out in onActivityResult.
     */
    public static final  int    REQUEST_VIDEO_RECORD   = 0x5555;
    /**
     * Sent to the worker thread to read the recorded file's info; the worker answers with
     * MSG_RET_VIDEO_INFO on mainHandler.
     */
    private final        int    MSG_LOAD_VIDEO_INFO    = 1000;
    private final        int    MSG_RET_VIDEO_INFO     = 1001;
    TXCloudVideoView       videoView;
    FrameLayout            videoPreview;
    VideoRecordButton      recordButton;
    CaptureHandleResultLayout handleResultLayout;
    TextView               tvRecordTip;
    TextView               tvRecordTime;
    /**
     * Set true only after the SDK accepts startRecord, and cleared by stopRecord and
     * onRecordComplete; the lifecycle methods check it to decide whether to pause or resume.
     */
    private boolean isRecording = false;
    /**
     * Guards startCameraPreview against a second start; onStop and onDestroy clear it so the next
     * onStart opens the camera again.
     */
    private boolean isStartPreview      = false;
    private boolean isPause         = false;
    private boolean isFront         = false;
    /**
     * These values fill the TXUGCCustomConfig in startCameraPreview; minDuration is also checked
     * against the loaded video's duration in mainHandler.
     */
    private int     videoQuality    = 2;
    private int     minDuration     = 5 * 1000;   //视频录制最小5s
    private int     maxDuration     = 3 * 60 * 1000;   //视频录制最大3分钟
    private int     aspectRatio     = 0;
    private int     biteRate        = 6500;
    private int     fps             = 20;
    private int     gop             = 3;
    /**
     * Taken from the "output_folder" extra; each recording gets its own timestamped subfolder
     * below it.
     */
    private String  baseRecordDir   = null;
    /**
     * Set by getCustomVideoOutputPath; the transcoded file is written into this folder too.
     */
    private String  currentRecordDir   = null;
    /**
     * Empty until startTransCode picks a target; onClick uses that to tell whether OK must still
     * transcode.
     */
    private String  outputVideoPath = null;
    private String  outputVideoThumb = null;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusListener;
    private HandlerThread                           handlerThread;
    private RecordVideoResultHandler                resultHandler;
    private TXUGCRecord                             txugcRecord;
    private TXRecordCommon.TXRecordResult           txRecordResult;
    private TXVideoEditer                           txVideoEditer;
    private TXVideoInfoReader                       txVideoInfoReader;
    /**
     * Filled on the main thread from the worker's reply; startTransCode and onPreviewFinished read
     * its duration.
     */
    private TXVideoEditConstants.TXVideoInfo        txVideoInfo = null;
    private AlertTipDialog                          alertDialog = null;
    private MProgressDialog                         progressDialog = null;
    private MProgressDialog                         recordCompleteDialog = null;

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RET_VIDEO_INFO) {
                dismissRecordCompleteDialog();

                txVideoInfo = (TXVideoEditConstants.TXVideoInfo) msg.obj;
                // A null info means the recorded file could not be read; the user stays on the
                // camera screen with the button reset.
                if (txVideoInfo == null) {
                    Toast.makeText(VideoRecordActivity.this, "加载录制的视频失败", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("点击按钮，结束拍摄");
                    return;
                }

                // Takes are rejected if shorter than minDuration, in the same unit: with
                // minDuration 5000, a duration of 3200 shows the "too short" toast and resets the
                // button and tip.
                if (txVideoInfo.duration < minDuration) {
                    Toast.makeText(VideoRecordActivity.this, "录制时间太短", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("长按3秒，开始录制");
                    tvRecordTime.setVisibility(View.INVISIBLE);
                    return;
                }

                TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
                param.videoView = videoPreview; //界面上用于预览视频的View控件
                param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE; //编辑画面的显示模式，是等比填充还是充满全屏
                // The setVideoPath return code is checked only after initWithPreview has run.
                // Codes -1001 and -1003 take the unsupported-format branch and -1002 takes the
                // resolution branch. Any other value falls through to the preview.
                int ret = txVideoEditer.setVideoPath(txRecordResult.videoPath);
                txVideoEditer.initWithPreview(param);
                if (ret == -1001 || ret == -1003) {
                    Toast.makeText(VideoRecordActivity.this, "本机暂不支持此视频格式", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("点击按钮，结束拍摄");
                    return;
                }
                if (ret == -1002) {
                    Toast.makeText(VideoRecordActivity.this, "视频分辨率太高，需要进行转码，否则可能造成卡顿或音画不同步", Toast.LENGTH_SHORT)
                            .show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("点击按钮，结束拍摄");
                    return;
                }

                // Switches from the camera view to the playback view and plays the whole take;
                // onPreviewFinished restarts it each time it ends, so it loops.
                handleResultLayout.startAnim();
                tvRecordTip.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);

                AnimationHelper.switchViewByAnim(true, null, videoView, videoPreview);
                txVideoEditer.startPlayFromTime(0, txVideoInfo.duration);
            }
        }
    };

    /**
     * Launches the recorder for a result. The caller must pass the folder where takes are saved,
     * because getCustomVideoOutputPath builds a File from it.
     */
    public static void startVideoRecordActivity(Activity activity, String outputDirPath) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra("output_folder", outputDirPath);
        activity.startActivityForResult(intent, REQUEST_VIDEO_RECORD);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this runs before
        // setContentView.
        setWindowAttributes();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        initView();
    }

    /**
     * The dialog is built on first use and reused after that; onGenerateProgress updates its
     * percentage.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MProgressDialog.Builder(this)
                    .setProgressColor(Color.parseColor("#0cc891"))
                    .setProgressRimColor(Color.parseColor("#a9a9a9"))
                    .setProgressRimWidth(ToolUtil.dip2px(this, 1f))
                    .build();
        }
        progressDialog.showWithProgress();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A text-less busy indicator, shown after the user confirms the stop and hidden when
     * mainHandler gets the video info or the recording fails.
     */
    private void showRecordCompleteDialog() {
        if (recordCompleteDialog == null) {
            recordCompleteDialog = new MProgressDialog(this);
        }
        recordCompleteDialog.showNoText();
    }

    private void dismissRecordCompleteDialog() {
        if (recordCompleteDialog != null) {
            recordCompleteDialog.dismiss();
        }
    }

    private void setWindowAttributes() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initView() {
        videoView = findViewById(R.id.video_view);
        videoPreview = findViewById(R.id.video_preview);
        recordButton = findViewById(R.id.btn_record);
        tvRecordTip = findViewById(R.id.tv_record_tip);
        handleResultLayout = findViewById(R.id.layout_result_handle);
        tvRecordTime = findViewById(R.id.tv_record_time);
        videoView.enableHardwareDecode(true);
        recordButton.setOnRecordListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        // A null folder here makes getCustomVideoOutputPath's new File throw when recording
        // starts.
        baseRecordDir = getIntent().getStringExtra("output_folder");
        Log.i(TAG, "baseRecordDir:" + baseRecordDir);
        initTXVideoEditor();
    }

    /**
     * Creates the editor and the worker thread once; startEditVideo repeats the same null checks
     * before it uses them.
     */
    private void initTXVideoEditor() {
        if (txVideoEditer == null) {
            txVideoEditer = new TXVideoEditer(this);
            txVideoEditer.setTXVideoPreviewListener(this);
        }

        if (handlerThread == null) {
            handlerThread = new HandlerThread("LoadData");
            handlerThread.start();
            resultHandler = new RecordVideoResultHandler(handlerThread.getLooper());
        }
    }

    // 显示提示对话框
    private void showAlertDialog() {
        // Recording is paused while the confirmation is open. OK then stops it and shows the busy
        // dialog until onRecordComplete, and cancel resumes it. Outside touches cannot dismiss the
        // dialog, so one of the two buttons always decides.
        pauseRecord();
        if (alertDialog == null) {
            alertDialog = new AlertTipDialog(this)
                    .setMessage("确认结束当前录制")
                    .setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            stopRecord();
                            showRecordCompleteDialog();
                        }
                    })
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            resumeRecord();
                        }
                    });
            alertDialog.setCanceledOnTouchOutside(false);
        }
        alertDialog.show();
    }

    // 启动预览
    private void startCameraPreview() {
        // onStart runs every time the activity becomes visible, so this flag keeps the camera from
        // being opened twice in a row.
        if (isStartPreview) {
            return;
        }
        isStartPreview = true;

        TXRecordCommon.TXUGCCustomConfig recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        recordConfig.videoResolution = videoQuality;
        recordConfig.minDuration = minDuration;
        recordConfig.maxDuration = maxDuration;
        recordConfig.videoBitrate = biteRate;
        recordConfig.videoGop = gop;
        recordConfig.videoFps = fps;
        recordConfig.isFront = isFront;
        recordConfig.mHomeOriention = 1;

        // The recorder is fetched with the application context, and onDestroy releases it and sets
        // the field back to null.
        txugcRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        txugcRecord.startCameraCustomPreview(recordConfig, videoView);
        txugcRecord.setAspectRatio(aspectRatio);
        txugcRecord.setBeautyDepth(0, 5, 3, 2);

    }

    //获取录制视频的保存路径
    private String getCustomVideoOutputPath() {
        // Builds base/stamp/stamp.mp4, where stamp follows the yyyyMMdd_HHmmss pattern, creates
        // the folder, and records it in currentRecordDir. Two takes started in the same second
        // share one folder and file name.
        File dir = new File(baseRecordDir);
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String nowStr = dateFormat.format(new Date(now));
        String outputFolderPath = dir.getAbsolutePath() + File.separator + nowStr;

        File outputFolder = new File(outputFolderPath);
        if (!outputFolder.exists()) {
            outputFolder.mkdirs(); //创建所在文件夹
        }
        currentRecordDir = outputFolderPath;
        return outputFolderPath + File.separator + nowStr + ".mp4";
    }

    // 开始录制
    private void startRecord() {
        if (txugcRecord == null) {
            txugcRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        }
        txugcRecord.setVideoRecordListener(this);
        String customVideoOutputPath = getCustomVideoOutputPath();
        // The thumbnail sits beside the video, with the .mp4 suffix swapped for .jpg, and is
        // returned to the caller unchanged.
        outputVideoThumb = customVideoOutputPath.replace(".mp4", ".jpg");
        int result = txugcRecord.startRecord(customVideoOutputPath, outputVideoThumb);
        // On rejection the listener is detached before stopRecord, so no callbacks come back for
        // the failed start. The UI returns to its idle state, and isRecording stays false.
        if (result != TXRecordCommon.START_RECORD_OK) {
            Toast.makeText(getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT).show();
            txugcRecord.setVideoRecordListener(null);
            txugcRecord.stopRecord();
            recordButton.resetRecordButton();
            tvRecordTip.setText("长按3秒，开始录制");
            tvRecordTime.setVisibility(View.INVISIBLE);
            return;
        }

        // Audio focus is taken only for an accepted start; pauseRecord gives it up and
        // resumeRecord takes it back.
        requestAudioFocus();
        isRecording = true;
    }

    // 停止录制
    private void stopRecord() {
        // The SDK is told to stop only while a recording runs, but the flag is cleared either way.
        if (txugcRecord != null && isRecording) {
            txugcRecord.stopRecord();
        }
        isRecording = false;
    }

    // 恢复录制
    private void resumeRecord() {
        isPause = false;
        if (txugcRecord != null) {
            txugcRecord.resumeRecord();
        }
        requestAudioFocus();
    }

    // 暂停录制
    private void pauseRecord() {
        isPause = true;
        if (txugcRecord != null) {
            txugcRecord.pauseRecord();
        }
        abandonAudioFocus();
    }

    // 请求AudioFocus
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (onAudioFocusListener == null) {
            // Any focus change other than a gain pauses the recording, and regaining focus does
            // not resume it. A paused take is resumed by onResume or the dialog's cancel button.
            onAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int i) {
                    try {
                        if (i == AudioManager.AUDIOFOCUS_LOSS) { //你已经失去了音频焦点很长的时间。你必须停止所有的音频播放。
                            pauseRecord();
                        } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            //你暂时失去了音频焦点，但很快就会重新获得。
                            pauseRecord();
                        } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
                        } else {
                            pauseRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            // The return value of the focus request is ignored; recording goes on even if focus is
            // refused.
            audioManager.requestAudioFocus(onAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 放弃AudioFocus
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && onAudioFocusListener != null) {
                audioManager.abandonAudioFocus(onAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCameraPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a take that the activity itself paused, while still recording, is resumed here.
        if (isRecording && isPause) {
            resumeRecord();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released whenever the activity is hidden, and a running take is paused
        // rather than stopped, so it can continue in onResume.
        if (txugcRecord != null) {
            txugcRecord.stopCameraPreview();
            isStartPreview = false;
        }
        if (isRecording && !isPause) {
            pauseRecord();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the worker thread and releases the recorder. Detaching the editor's listeners
        // means their callbacks no longer reach this activity.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (txugcRecord != null) {
            txugcRecord.stopCameraPreview();
            txugcRecord.setVideoRecordListener(null);
            txugcRecord.release();
            txugcRecord = null;
            isStartPreview = false;
        }
        if (txVideoInfoReader != null) {
            txVideoInfoReader.cancel();
        }
        if (txVideoEditer != null) {
            txVideoEditer.stopPlay();
            txVideoEditer.cancel();

            txVideoEditer.setTXVideoPreviewListener(null);
            txVideoEditer.setVideoGenerateListener(null);
        }
        abandonAudioFocus();
        super.onDestroy();
    }

    // 开始录像编辑
    private void startEditVideo() {
        // Does nothing without a recording result. Reading the file info is handed to the worker
        // thread so the main thread does not block; the worker creates the reader itself if it is
        // still null.
        if (txRecordResult != null) {
            if (txVideoEditer == null) {
                txVideoEditer = new TXVideoEditer(this);
                txVideoEditer.setTXVideoPreviewListener(this);
            }

            if (handlerThread == null) {
                handlerThread = new HandlerThread("LoadData");
                handlerThread.start();
                resultHandler = new RecordVideoResultHandler(handlerThread.getLooper());
            }
            resultHandler.sendEmptyMessage(MSG_LOAD_VIDEO_INFO);

            if (txVideoInfoReader == null) {
                txVideoInfoReader = TXVideoInfoReader.getInstance();
            }
        }
    }

    // 重新录制
    private void restartRecord(boolean isDeleteDirectory) {
        // Restores the camera screen. The views are swapped back, playback stops, and the record
        // button reappears 250 ms later.
        tvRecordTip.setVisibility(View.VISIBLE);
        tvRecordTip.setText("长按3秒，开始录制");
        tvRecordTime.setVisibility(View.INVISIBLE);
        AnimationHelper.switchViewByAnim(true, null, videoPreview, videoView);
        txVideoEditer.stopPlay();
        handleResultLayout.stopAnim();

        recordButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordButton.setVisibility(View.VISIBLE);
            }
        }, 250);
        recordButton.resetRecordButton();

        // The take's folder is deleted only when asked; both callers in this file pass false, so
        // the files stay on disk. Clearing outputVideoPath makes the next OK transcode again.
        if (isDeleteDirectory && !TextUtils.isEmpty(currentRecordDir)) {
            ToolUtil.deleteDir(currentRecordDir);   //删除该目录下的所有文件
            currentRecordDir = null;
        }
        outputVideoPath = null;
        outputVideoThumb = null;
    }

    // 视频转码
    private void startTransCode() {
        try {
            txVideoEditer.stopPlay();
            showProgressDialog();

            // The whole take, from 0 to its duration, is compressed to 540P into the same folder
            // as the raw recording.
            txVideoEditer.setCutFromTime(0, txVideoInfo.duration);
            // The timestamp is cut to whole seconds and turned back into milliseconds, so
            // 1700000000123 becomes "1700000000" and then 1700000000000 before formatting.
            String nowStr = String.valueOf(System.currentTimeMillis() / 1000);  //时间戳
            long mill = Long.valueOf(nowStr + "000");  //秒级转毫秒级
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(mill)); //毫秒级转时间
            String fileName = String.format("%s.mp4", time);  //最终文件名称
            outputVideoPath = currentRecordDir + "/" + fileName;
            txVideoEditer.setVideoGenerateListener(this);
            txVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputVideoPath);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频编码失败", Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        }
    }

    // 开始录制视频
    @Override
    public void onStartRecord() {
        // Called by the record button; the label and toast change before the SDK start, and
        // startRecord resets them again if the start fails.
        tvRecordTip.setText("点击按钮，结束拍摄");
        tvRecordTime.setVisibility(View.VISIBLE);
        Toast.makeText(this, "开始录制视频", Toast.LENGTH_SHORT).show();
        startRecord();
    }

    // 停止录制视频
    @Override
    public void onStopRecord(long time) {
        // The button's stop does not stop the recorder directly; it only opens the confirmation
        // dialog, and the time argument is unused.
        showAlertDialog();
    }

    // 视频录制进度
    @Override
    public void onRecordProgress(long time) {
        // The time is shown as seconds in the log and passed on unchanged to the time label and
        // the record button.
        Log.i(TAG, "视频录制进度：" + time / 1000 + "s");
        tvRecordTime.setText(ToolUtil.stringForTime(time));
        recordButton.setRecordTime(time);
    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {

    }

    // 视频录制完成
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        Log.i(TAG, "录制完成...");
        // Stored for the worker thread, startEditVideo and the cleanup in onGenerateComplete. The
        // confirmation dialog is closed in case it is still showing.
        txRecordResult = result;
        Log.i(TAG, "descMsg:" + result.descMsg);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        isRecording = false;

        // A negative code means failure. Only the busy dialog and the button are reset here, and
        // the message comes from the SDK.
        if (result.retCode < 0) {
            dismissRecordCompleteDialog();
            recordButton.resetRecordButton();
            Toast.makeText(getApplicationContext(), "录制失败，原因：" + result.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            if (txugcRecord != null) {
                // Once the recording succeeds, its recorded parts are dropped. The file is
                // announced to the media scanner and then loaded for playback.
                txugcRecord.getPartsManager().deleteAllParts();
            }
            File file = new File(result.videoPath);
            Uri localUri = Uri.fromFile(file);
            Log.i(TAG, "localUri:" + localUri.getPath());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            startEditVideo();
        }
    }

    // 视频转码进度
    @Override
    public void onGenerateProgress(float progress) {
        // Progress arrives as a fraction: 0.437 becomes 43.7, shown as 43%.
        float value = progress * 100;
        Log.i(TAG, "视频转码进度:" + value);
        int progressVal = (int) value;
        if (progressDialog != null) {
            progressDialog.setDialogProgress(progress, "压缩视频中：" + progressVal + "%");
        }
    }

    // 视频转码完成
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        dismissProgressDialog();
        Log.i(TAG, "转码完成。。。");
        Log.i(TAG, "result_code:" + result.retCode);

        // On success the compressed file is announced and the uncompressed recording is deleted.
        // Only the transcoded video and the thumbnail remain for the caller.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            File file = new File(outputVideoPath);
            Uri localUri = Uri.fromFile(file);
            Log.i(TAG, "localUri:" + localUri.getPath());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            if (txRecordResult != null) {
                File recordCacheFile = new File(txRecordResult.videoPath);
                if (recordCacheFile.exists()) {
                    recordCacheFile.delete();
                }
            }
            handleReturnData();
        } else {
            // On failure the user goes back to the camera screen and the take's folder is kept.
            restartRecord(false);
            Toast.makeText(this, "生成视频失败,失败信息：" + result.descMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreviewProgress(int i) {}

    @Override
    public void onPreviewFinished() {
        // Restarts playback over the full duration so the preview keeps looping until OK or
        // cancel.
        txVideoEditer.startPlayFromTime(0, txVideoInfo.duration);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            restartRecord(false);
        } else if (id == R.id.bt_ok) {
            // The first OK starts a transcode, which returns its own result from
            // onGenerateComplete. If a target path is already set, the result is returned right
            // away.
            if (TextUtils.isEmpty(outputVideoPath)) {
                startTransCode();
            } else {
                handleReturnData();
            }
        }
    }

    /**
     * Runs on the "LoadData" thread, so the blocking file-info read stays off the main thread. It
     * reads txRecordResult, which onRecordComplete sets before posting the message, and replies
     * through mainHandler even when the info is null.
     */
    private class RecordVideoResultHandler extends Handler {
        public RecordVideoResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_VIDEO_INFO) {
                if (txVideoInfoReader == null) {
                    txVideoInfoReader = TXVideoInfoReader.getInstance();
                }
                TXVideoEditConstants.TXVideoInfo videoInfo = txVideoInfoReader.getVideoFileInfo(txRecordResult.videoPath);
                Message message = new Message();
                message.what = MSG_RET_VIDEO_INFO;
                message.obj = videoInfo;
                mainHandler.sendMessage(message);
            }
        }
    }

    /**
     * Returns the transcoded video path and the thumbnail path under the public keys with
     * RESULT_OK, then closes the activity.
     */
    private void handleReturnData() {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_RECORD_DATA, outputVideoPath);
        intent.putExtra(VIDEO_RECORD_THUMB_DATA, outputVideoThumb);
        setResult(RESULT_OK, intent);
        finish();
    }
}
