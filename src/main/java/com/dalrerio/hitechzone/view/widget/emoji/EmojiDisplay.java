/*
 * Turns emoticon tokens in text into inline images. Tokens are found with one regular expression
 * that accepts either a bracketed name or a colon-delimited name. Each match is looked up by exact
 * string in DefaultEmojiData, and a found drawable is sized and attached as a span over the
 * token's characters, leaving the underlying text unchanged. spannableFilter and emojiDisplay
 * attach EmojiSpan objects, while displayEmoji attaches bottom-aligned ImageSpans and sets the
 * result on a TextView.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.htt.framelibrary.log.KLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示图文混合
 */
public class EmojiDisplay {

    /**
     * Sentinel emojiSize that keeps the drawable's intrinsic width and height instead of a square
     * box.
     */
    public static final int WRAP_DRAWABLE = -1;
    /**
     * Matches a bracketed or colon-delimited name with no brackets, colons or whitespace inside;
     * in "a[OK]b" it matches "[OK]" from 1 to 5, and "[a b]" matches nothing.
     */
    public static final Pattern EMOJI_RANGE = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");

    /**
     * 匹配
     */
    public static Matcher getMatcher(CharSequence content) {
        return EMOJI_RANGE.matcher(content);
    }


    /**
     * 过滤表情为匹配的表情
     *
     * @param content 原始表情文本
     * @return 字符串
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence content, int emojiSize) {
        return spannableFilter(context, spannable, content, emojiSize, null);
    }

    /**
     * 过滤表情为匹配的表情
     *
     * @param content  原始表情文本
     * @param listener 客户自定义处理
     * @return 字符串
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence content, int emojiSize, EmojiDisplayListener listener) {
        final Matcher matcher;
        // 匹配
        if ((matcher = getMatcher(content)) != null) {
            while (matcher.find()) {
                KLog.i("group:" + matcher.group());
                // A custom listener receives the hex code point of the match's first character;
                // the default path looks up the matched text itself.
                String emojiStr = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
                // Spans go onto the passed spannable at offsets found in content, so both must
                // hold the same text for images to land on the right characters.
                if (listener == null)
                    emojiDisplay(context, spannable, matcher.group(), emojiSize, matcher.start(), matcher.end());
                else
                    listener.onEmojiDisplay(context, spannable, emojiStr, emojiSize, matcher.start(), matcher.end());
            }
        }
        return spannable;
    }


    public static void displayEmoji(Context context, Spannable spannable, TextView tv) {
        String soure = spannable.toString();
        int emojiSize = SoftKeyboardUtil.getFontHeight(tv);
        //传入的string 是否包含emoji表情
        if (!soure.contains(":") && !soure.contains("[")) {
            tv.setText(spannable);
        } else {
            // 正则表达式，检测内容是否为emoji表情
            Matcher m = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)").matcher(soure);
            while (m.find()) {
                //返回完全匹配的字符
                String s = m.group();

                if (TextUtils.isEmpty(s))
                    continue;
                //获取emoji表情图片
                Drawable mDrawable = getDrawable(context, s);
                // Tokens with no table entry, such as ":foo:", stay as plain text.
                if (mDrawable == null)continue;
                mDrawable.setBounds(0, 0, emojiSize, emojiSize);
                //将文本内容转换成span文本
                spannable.setSpan(new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tv.setText(spannable);
        }
    }

    public static void emojiDisplay(Context context, Spannable spanEntityBuilder, String emojiStr, int emojiSize, int start, int end) {

        final Drawable emojiDrawable;
        if ((emojiDrawable = getDrawable(context, emojiStr)) == null)
            return;
        int width = emojiSize;
        // 默认
        if (emojiSize == WRAP_DRAWABLE) {
            width = emojiDrawable.getIntrinsicWidth();
            emojiSize = emojiDrawable.getIntrinsicHeight();
        }
        emojiDrawable.setBounds(0, 0, width, emojiSize);
        spanEntityBuilder.setSpan(new EmojiSpan(emojiDrawable), start,
                end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * 获取Emoji贴图
     */
    public static Drawable getDrawable(Context context, String emojiStr) {
        // Does a linear scan by exact equality, with i tracking the position so the icon at the
        // same index is loaded; if names repeated, the first would win, and null means no match.
        int i = 0;
        for (String defaultEmojiStr : DefaultEmojiData.emojiconText) {
            if (defaultEmojiStr.equals(emojiStr)) {
                int res = DefaultEmojiData.icons[i];
                // From Lollipop on, the two-argument overload is used with a null theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return context.getResources().getDrawable(res, null);
                } else {
                    return context.getResources().getDrawable(res);
                }
            }
            i++;
        }
        return null;
    }
}
