/*
 * Wraps the text in a SpannableString. Only the first occurrence of the key gets the colour, the
 * relative size and the optional clickable span. A null, empty or absent key leaves the text
 * plain.
 */
package com.dalrerio.hitechzone.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Sets a text with its first occurrence of a key part coloured, resized and optionally clickable.
 */
public class TextViewUtil {

    public static void setTextViewFormatString(TextView textView, String text, String key, int color,
                                               float relativeSize, ClickableSpan clickableSpan) {
        // Null text becomes empty so that indexOf and the SpannableString never receive null.
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        // An empty key would match at index 0 with zero length, so it is treated as not found.
        int start = TextUtils.isEmpty(key) ? -1 : text.indexOf(key);
        if (start >= 0) {
            int end = start + key.length();
            if (clickableSpan != null) {
                spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
