/*
 * Builds styled text one segment at a time. getBuilder or append makes a segment pending, and the
 * setters record bold, alignment and colour for it. The next append or create flushes the pending
 * segment into one shared SpannableStringBuilder with those spans, then resets the style fields. A
 * segment therefore gets only the styles set since it was passed in. into puts the finished text
 * on a TextView.
 */
package com.dalrerio.hitechzone.util;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Chained span builder: each setter styles the segment last passed to getBuilder/append.
 */
public class RxTextUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private boolean bold;
        private Layout.Alignment align;
        private int foregroundColor;
        /**
         * A separate flag is needed because every int value, including 0, is a valid colour.
         */
        private boolean hasForegroundColor;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            this.align = align;
            return this;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        /**
         * Flushes the pending segment and returns the same builder object. A second call appends
         * nothing more, because the pending text is already null.
         */
        public SpannableStringBuilder create() {
            flush();
            return builder;
        }

        public void into(TextView textView) {
            textView.setText(create());
        }

        /**
         * Spans only the range the pending text occupies: with "Ab" already built and "cd"
         * pending, the spans cover 2 to 4. When text is null, the method returns early and the
         * style fields stay set for the next appended segment.
         */
        private void flush() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // EXCLUSIVE_EXCLUSIVE stops text appended later from growing into this segment's
            // spans.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (align != null) {
                builder.setSpan(new AlignmentSpan.Standard(align), start, end, flag);
            }
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            text = null;
            bold = false;
            align = null;
            hasForegroundColor = false;
        }
    }
}
