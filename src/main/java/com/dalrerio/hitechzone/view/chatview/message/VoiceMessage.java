/*
 * Voice chat message whose row shows the duration next to a voice icon, with a tap playing the
 * sound. Playback first tries the element's own local path and then a cached file in the app voice
 * directory. Only if neither exists does it download the sound into that cached file and play it
 * on success.
 */
package com.dalrerio.hitechzone.view.chatview.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.chatview.ChatMessageAdapter;
import com.dalrerio.hitechzone.view.chatview.MediaUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.File;

/**
 * 语音消息; a tap plays it, fetching a received voice into the voice directory first.
 */
public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration length in seconds
     */
    public VoiceMessage(long duration, String filePath) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder holder, final Context context) {
        // Requires element 0 to be a TIMSoundElem; the cast assumes the voice is the first
        // element.
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.colorMainBlack));
        // The duration is the element's value in seconds, e.g. 12 is shown as "12″".
        textView.setText(elem.getDuration() + "″");
        textView.setCompoundDrawablePadding(10);
        if (isSelf()) {
            // Own messages put the icon right of the text and received ones put it left, so it
            // sits next to the bubble's outer edge.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_voice, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_voice, 0, 0, 0);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(context, elem);
            }
        });
        getBubbleView(holder, context).addView(textView);
    }

    private void play(final Context context, TIMSoundElem elem) {
        String path = elem.getPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            MediaUtil.getInstance().play(path);
            return;
        }
        // The cache name is made from sender and timestamp, e.g. sender a1 with timestamp 100
        // gives voice_a1_100.amr, so a later tap finds the downloaded file and skips the download.
        final File file = new File(AppConfigInfo.APP_VOICE_DIR_PATH, "voice_" + getSender() + "_" + message.timestamp() + ".amr");
        if (file.exists()) {
            MediaUtil.getInstance().play(file.getAbsolutePath());
            return;
        }
        // A failed download only shows a toast; a successful one plays the newly written file.
        elem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastMessage(context, "语音下载失败");
            }

            @Override
            public void onSuccess() {
                MediaUtil.getInstance().play(file.getAbsolutePath());
            }
        });
    }
}
