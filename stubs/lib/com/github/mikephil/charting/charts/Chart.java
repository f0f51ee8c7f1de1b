// Stand-in for MPAndroidChart (not served by any registry): base chart view that keeps its data and settings and draws them with android.graphics.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T data;
    protected Highlight highlighted;
    protected MarkerView marker;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean highlightPerTap = true;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private ValueAnimator animator;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Removes the data; the no-data text is shown again. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /** A null description draws nothing. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Highlights the given point, or clears the highlight for null. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Extra space around the drawing area, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
        invalidate();
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
        invalidate();
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
        invalidate();
    }

    /** Reveals the data from left to right over the given time. */
    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    /** Grows the data from the baseline over the given time. */
    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean horizontal) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (horizontal) {
                    phaseX = phase;
                } else {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        if (horizontal) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected abstract boolean hasDrawableData();

    /** Draws the data inside viewPortHandler's content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** The point under a tap, or null when nothing is there. */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // This base stub returns null for every tap, so a chart that does not override it never
        // highlights anything. In MPAndroidChart the base method hands the touch point to the
        // chart's highlighter, which finds the nearest entry.
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !hasDrawableData()) {
            if (noDataText != null && noDataText.length() > 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(dp(12));
                textPaint.setColor(0xFFF7BD33);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        viewPortHandler.setContentRect(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        drawData(canvas);
        drawDescription(canvas, description);
    }

    /** Draws a description at its set position, or at the bottom right when it has none. */
    protected void drawDescription(Canvas canvas, Description desc) {
        if (desc == null || !desc.isEnabled() || desc.getText().length() == 0) {
            return;
        }
        textPaint.setTextSize(dp(desc.getTextSize()));
        textPaint.setColor(desc.getTextColor());
        textPaint.setTextAlign(desc.getTextAlign());
        float x = desc.hasPosition() ? desc.getPositionX() : getWidth() - getPaddingRight() - dp(10);
        float y = desc.hasPosition() ? desc.getPositionY() : getHeight() - getPaddingBottom() - dp(10);
        canvas.drawText(desc.getText(), x, y, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP highlights the point nearest the finger, including the end of a drag.
        // Tapping the highlighted point again keeps it highlighted. MPAndroidChart's touch
        // listener reacts only to single taps and clears the highlight when the same point is
        // tapped twice.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }
}
