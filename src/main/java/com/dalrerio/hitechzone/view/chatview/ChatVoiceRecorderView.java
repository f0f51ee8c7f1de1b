/*
 * Shows a translucent overlay with a mic icon and a hint while voice is being recorded, and turns
 * the touches of a separate speak button into a recording. The host forwards that button's touch
 * events to onPressToSpeakBtnTouch. A press starts a MediaRecorder writing an AMR-NB file, and
 * each move updates the hint. On release, the file is discarded if the finger is above the button;
 * otherwise the recorder stops and the path and length in whole seconds go to the callback. The
 * recorder field is the state that start, stop and discard all check, so a second start while one
 * is running does nothing.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.htt.framelibrary.log.KLog;

import java.io.File;

/**
 * Hold-to-talk recorder: shown while the speak button is held, records an AMR file, and sending is
 * cancelled by sliding the finger up off the button.
 */
public class ChatVoiceRecorderView extends LinearLayout {

    private TextView tvHint;
    /**
     * Null means the files go to the app cache directory.
     */
    private String voiceFileDir;
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * Wall-clock milliseconds taken when the recorder started; stopRecording uses it to work out
     * the length.
     */
    private long startTime;

    public ChatVoiceRecorderView(Context context) {
        this(context, null);
    }

    public ChatVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The padding, icon size and hint gap are raw pixels, not dp.
        setPadding(40, 40, 40, 40);
        setBackgroundColor(0x99000000);
        // Hidden until a recording actually starts.
        setVisibility(GONE);
        ImageView ivMic = new ImageView(context);
        ivMic.setImageResource(R.mipmap.ic_voice);
        addView(ivMic, new LayoutParams(120, 120));
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setPadding(0, 20, 0, 0);
        addView(tvHint);
    }

    public void setVoiceFileDir(String voiceFileDir) {
        this.voiceFileDir = voiceFileDir;
    }

    /**
     * Handles the touches of the speak button.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, ChatVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is measured from the button's top, so a negative value means the finger is
                // above the button; in that case the hint switches to release-to-cancel.
                tvHint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Uses the same test as the hint, so the outcome matches what the last move told
                // the user.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    stopRecording(callback);
                }
                return true;
            // Any other action, such as ACTION_CANCEL, throws the recording away and returns
            // false.
            default:
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // While already recording, a repeated down must not build a second recorder over the same
        // field.
        if (recorder != null) {
            return;
        }
        File dir = new File(voiceFileDir == null ? getContext().getCacheDir().getAbsolutePath() : voiceFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp in the name gives each recording its own file.
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start. Any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Taken only after start succeeds, so setup time is not counted in the length.
            startTime = System.currentTimeMillis();
            tvHint.setText("手指上滑，取消发送");
            setVisibility(VISIBLE);
        } catch (Exception e) {
            KLog.e("start record failed:" + e.getMessage());
            ToastUtil.toastMessage(getContext(), "录音失败");
            // Releases the half-built recorder and deletes the file so the next press starts
            // fresh.
            discardRecording();
        }
    }

    private void stopRecording(ChatVoiceRecorderCallback callback) {
        if (recorder == null) {
            return;
        }
        // Whole seconds by truncation; for example, 1900 ms gives 1, while 900 ms gives 0 and is
        // rejected as too short.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        // Released before the checks, so the recording is finished whether the file is then kept
        // or deleted.
        boolean stopped = releaseRecorder();
        setVisibility(GONE);
        if (!stopped || seconds < 1) {
            ToastUtil.toastMessage(getContext(), "录音时间太短");
            voiceFile.delete();
            return;
        }
        // With no callback, the recorded file is left on disk.
        if (callback != null) {
            callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), seconds);
        }
    }

    private void discardRecording() {
        releaseRecorder();
        setVisibility(GONE);
        if (voiceFile != null) {
            voiceFile.delete();
        }
    }

    /** Returns whether the recorder stopped with a usable recording. */
    private boolean releaseRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            // stop throws when no valid audio was captured, as happens right after start. That
            // case counts as not stopped, but release still runs.
            recorder.stop();
        } catch (Exception e) {
            stopped = false;
        }
        recorder.release();
        // The field is cleared on both paths so that startRecording can build a new recorder next
        // time.
        recorder = null;
        return stopped;
    }

    public interface ChatVoiceRecorderCallback {
        /**
         * @param voiceTimeLength seconds
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
