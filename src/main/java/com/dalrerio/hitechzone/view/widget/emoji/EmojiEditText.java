package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that runs its emoji filters on every text change, so emoji codes show as images.
 */
public class EmojiEditText extends AppCompatEditText {

    private List<EmojiFilter> filters;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Filters run in the order they were added. A filter added twice runs twice.
     */
    public void addEmoticonFilter(EmojiFilter filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.add(filter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before the filter list exists.
        if (filters != null) {
            // Each filter gets this view, the whole text, and the changed span as reported to
            // onTextChanged.
            for (EmojiFilter filter : filters) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Some framework versions fail to measure text holding image spans.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
