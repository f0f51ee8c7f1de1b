/*
 * setProgress clamps the progress to 0..100 and redraws. onDraw splits the content width into the
 * reached line, the percentage text with a gap on each side, and the unreached line.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage drawn at the head of the reached part.
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The bar is 2dp tall, and the gap on each side of the text is twice that.
        barHeight = 2 * density;
        reachedPaint.setColor(0xFF1E88E5);
        unreachedPaint.setColor(0xFFE0E0E0);
        textPaint.setColor(0xFF1E88E5);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the bar or one line of text, whichever is taller, plus padding. The
        // width is taken from the spec as given.
        int height = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float gap = barHeight * 2;
        float left = getPaddingLeft();
        // This is the width shared by both lines once the text and its two gaps are removed. For
        // example, 1000px of content at density 2 (gap 8) with text 40px wide leaves 944. At 50
        // the reached line ends at 472 and the unreached one starts at 528; at 100 the unreached
        // line has zero length.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - gap * 2;
        float reachedEnd = left + width * progress / max;
        float centerY = getHeight() / 2f;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // Moving the baseline by half of descent plus ascent centres the text vertically on the
        // bar.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + gap * 2 + textWidth;
        canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(), centerY + barHeight / 2, unreachedPaint);
    }
}
