package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.text.Spannable;

/**
 * Display emoji list
 */
public interface EmojiDisplayListener {

    /**
     * Custom method for making emoji into spanText
     *
     * @param context           context
     * @param spanEntityBuilder The content (contains the emoticon)
     * @param emojiStr          emoji char
     * @param emojiSize        the height of span
     * @param start             start
     * @param end               end
     */
    void onEmojiDisplay(Context context, Spannable spanEntityBuilder, String emojiStr, int emojiSize, int start, int end);
}
