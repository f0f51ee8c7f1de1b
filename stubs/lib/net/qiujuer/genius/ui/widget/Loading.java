// Stand-in for net.qiujuer.genius.ui (not served by any registry): a spinning arc loading indicator that runs while attached until stop() is called.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Loading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Nothing in this stub sets this back to true, so stop() is final for the view's life; the
     * library's Loading also has a start() that resumes it.
     */
    private boolean running = true;
    private float startAngle;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            startAngle = (startAngle + 12f) % 360f;
            invalidate();
            if (isShown()) {
                postOnAnimationDelayed(this, 16);
            }
        }
    };

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // The colour and stroke width are fixed, and the attrs given to the constructor are not
        // read for them, so colours set in XML have no effect in this stub.
        paint.setColor(0xFF00A9F2);
    }

    /** Stops spinning; the view keeps its last frame. */
    public void stop() {
        running = false;
        removeCallbacks(spin);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(spin);
            postOnAnimation(spin);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(spin);
        if (running && isAttachedToWindow() && isShown()) {
            postOnAnimation(spin);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - inset * 2;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, startAngle, 270f, false, paint);
    }
}
