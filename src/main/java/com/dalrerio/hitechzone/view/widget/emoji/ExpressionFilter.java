/*
 * Edit-text filter that, after a change, removes old EmojiSpans from the change start to the end
 * of the text. It then scans that same tail for emoticon tokens and attaches EmojiSpan images
 * sized to the EditText's font height.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

import android.text.Spannable;
import android.widget.EditText;

import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.htt.framelibrary.log.KLog;

import java.util.regex.Matcher;

public class ExpressionFilter extends EmojiFilter {

    /**
     * -1 means not yet measured; the first filter call fills it from the font height, and later
     * calls reuse that value.
     */
    private int emojiSize = -1;

    @Override
    public void filter(EditText editText, CharSequence source, int start, int before, int count) {
        emojiSize = (emojiSize == -1) ? SoftKeyboardUtil.getFontHeight(editText) : emojiSize;
        // 清除无用的Span
        clearSpan(editText.getText(), start, source.toString().length());

        // Match offsets are relative to this substring, so start is added back: with start 3 and
        // text "abc[OK]", the span covers 3 to 7.
        String str = source.toString().substring(start, source.toString().length());

        final Matcher matcher;
        KLog.i("text:" + source);
        if ((matcher = EmojiDisplay.getMatcher(str)) != null) {
            while (matcher.find()) {
                KLog.i("group:" + matcher.group());
                String emojiStr = matcher.group();
                EmojiDisplay.emojiDisplay(editText.getContext(), editText.getText(), emojiStr,
                        emojiSize, start + matcher.start(), start + matcher.end());
            }
        }
    }


    private void clearSpan(Spannable span, int start, int end) {
        if (start == end) {
            return;
        }
        EmojiSpan[] spans = span.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; ++i) {
            span.removeSpan(spans[i]);
        }
    }
}
