/*
 * Draws a round record button and turns touch into a two-step gesture. Holding it past a short
 * delay enlarges the button, and holding two more seconds switches to recording: the button
 * shrinks back, a red stop square appears and the listener gets onStartRecord. While recording, a
 * separate tap reports stop with the last time given to setRecordTime, which also drives a green
 * progress arc. The state field, the two posted runnables and startAnim carry this sequence, and
 * only resetRecordButton leaves the recording state.
 */
package com.tencent.liteavsdk.record;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.liteavsdk.util.ToolUtil;

/**
 * 录制按钮，实现点击与录制两种功能
 */
public class VideoRecordButton extends View {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LONG_PRESS = 1;
    public static final int STATE_RECORD_DOING = 2;
    /**
     * Moves NORMAL to LONG_PRESS to RECORD_DOING through the posted runnables; ACTION_UP can drop
     * LONG_PRESS back to NORMAL, but only resetRecordButton leaves RECORD_DOING.
     */
    private int state = STATE_NORMAL;
    private Paint paint;
    private float outsideRadius;
    private float insideRadius;
    /**
     * Fraction of size the resting button fills; the animations add up to 1 - zoomRatio (0.2) on
     * top of it to reach the full square.
     */
    private float zoomRatio = 0.8f;
    private float ringWidth;
    /**
     * Side of the square drawing area, the smaller of width and height; all drawing is centred on
     * size / 2.
     */
    private float size;
    private int defaultRingColor;
    private int progressRingColor;
    private int redRectWidth;
    private Runnable longClickRunnable;
    private Runnable startClickRunnable;
    private ValueAnimator buttonAnim;
    private final long animTime = 150l;
    /**
     * Elapsed time at which the progress arc reaches its full sweep, in the same unit as
     * recordTime (180 * 1000 = 180000).
     */
    private long maxRecordDuration = 180 * 1000;
    private long recordTime = 0l;
    private RectF ovalRect;
    private OnRecordListener onRecordListener;
    /**
     * Set only by a press that begins during recording, so the ACTION_UP of the gesture that
     * started recording does not also stop it.
     */
    private boolean isCloseClick = false;

    public VideoRecordButton(Context context) {
        super(context);
        initView(context);
    }

    public VideoRecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoRecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Runs 300 ms after a press in NORMAL: grows the button and schedules the switch to
        // recording two seconds later.
        longClickRunnable = new Runnable() {
            @Override
            public void run() {
                state = STATE_LONG_PRESS;
                startAnim(0.0f, 1f - zoomRatio);
                postDelayed(startClickRunnable, 2000);
            }
        };
        // Runs only if the finger is still down, because ACTION_UP cancels it; shrinks the button
        // back and reports the start.
        startClickRunnable = new Runnable() {
            @Override
            public void run() {
                state = STATE_RECORD_DOING;
                startAnim(1f - zoomRatio, 0f);
                invalidate();
                if (onRecordListener != null) {
                    onRecordListener.onStartRecord();
                }
            }
        };
        defaultRingColor = 0xAADDDDDD;
        progressRingColor = 0xFF00CC00;
        ringWidth = ToolUtil.dip2px(context, 5);
        redRectWidth = ToolUtil.dip2px(context, 10);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth);
        ovalRect = new RectF();
    }

    public void setOnRecordListener(OnRecordListener onRecordButtonListener) {
        this.onRecordListener = onRecordButtonListener;
    }


    /**
     * Animates the extra zoom from start to end over 150 ms; if an animation is still running the
     * call is ignored, so a second request within that time is dropped.
     */
    private void startAnim(float start, float end) {
        if (buttonAnim == null || !buttonAnim.isRunning()) {
            buttonAnim = ValueAnimator.ofFloat(start, end).setDuration(animTime);
            buttonAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float zoomSize = (float) animation.getAnimatedValue();
                    // With zoomRatio 0.8 and zoomSize 0.2 the outer circle reaches size / 2 and
                    // the white inner circle is 0.3 * size - ringWidth; at zoomSize 0 they are 0.4
                    // * size and 0.4 * size - ringWidth.
                    outsideRadius = size * (zoomRatio + zoomSize) / 2.0f;
                    insideRadius = size * (zoomRatio - zoomSize) / 2.0f - ringWidth;
                    // ringBig is the unused margin fraction; insetting the arc rectangle by half
                    // of it plus half the stroke puts the stroke's outer edge on the outer circle,
                    // e.g. ringBig 0 leaves an inset of only ringWidth / 2.
                    float ringBig = 1.0f - zoomRatio - zoomSize;
                    ovalRect.left = size * ringBig / 2 + ringWidth / 2;
                    ovalRect.top = size * ringBig / 2 + ringWidth / 2;
                    ovalRect.right = size * (1.0f - ringBig / 2) - ringWidth / 2;
                    ovalRect.bottom = size * (1.0f - ringBig / 2) - ringWidth / 2;
                    invalidate();
                }
            });
            buttonAnim.start();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The smaller side keeps the circle inside the view; in a non-square view the button sits
        // in the top-left square because drawing is centred at size / 2, not at the view's centre.
        if (w > h) size = (float) h;
        else size = (float) w;
        outsideRadius = size * zoomRatio / 2.0f;
        insideRadius = size * zoomRatio / 2.0f - ringWidth;
        // Starts the arc rectangle at the full square inset by half the stroke; each startAnim
        // update recomputes it for the current zoom.
        ovalRect.left = ringWidth / 2.0f;
        ovalRect.top = ringWidth / 2.0f;
        ovalRect.right = size - ringWidth / 2.0f;
        ovalRect.bottom = size - ringWidth / 2.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    break;
                }
                // A press during LONG_PRESS is ignored, during recording it arms isCloseClick, and
                // in NORMAL it schedules the long-press step.
                if (state == STATE_LONG_PRESS) {
                    break;
                } else if (state == STATE_RECORD_DOING) {
                    isCloseClick = true;
                } else if (state == STATE_NORMAL) {
                    postDelayed(longClickRunnable, 300);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cancelling here means a release within 300 ms of the press changes nothing.
                removeCallbacks(longClickRunnable);
                // Releasing before recording starts shrinks the button and cancels the scheduled
                // start, so onStartRecord is never sent.
                if (state == STATE_LONG_PRESS) {
                    startAnim(1f - zoomRatio, 0.0f);
                    state = STATE_NORMAL;
                    removeCallbacks(startClickRunnable);
                }
                // State stays RECORD_DOING after the stop report until resetRecordButton is
                // called.
                if (state == STATE_RECORD_DOING && isCloseClick) {
                    isCloseClick = false;
                    if (onRecordListener != null) {
                        onRecordListener.onStopRecord(recordTime);
                    }

                }

                break;
        }
        // Consuming every event keeps this view receiving the ACTION_UP of each gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultRingColor);
        canvas.drawCircle(size / 2, size / 2, outsideRadius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(size / 2, size / 2, insideRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressRingColor);
        // Sweep is recordTime / maxRecordDuration times 365, drawn clockwise from the top (270
        // degrees); e.g. 90000 of 180000 gives 182.5 degrees.
        float sweepAngle = ((float) recordTime / (float) maxRecordDuration) * 365f;
        canvas.drawArc(ovalRect, 270f, sweepAngle, false, paint);
        if (state == STATE_RECORD_DOING) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFF0000);
            // Red stop square centred in the button, with side 2 * redRectWidth.
            canvas.drawRect(size / 2 - redRectWidth, size / 2 - redRectWidth,
                    size / 2 + redRectWidth, size / 2 + redRectWidth, paint);
        }
    }

    /**
     * Returns to NORMAL and clears the arc; the radii stay as the last animation left them.
     */
    public void resetRecordButton() {
        recordTime = 0l;
        state = STATE_NORMAL;
        invalidate();
    }

    /**
     * Supplies the elapsed time that the arc shows and that onStopRecord reports.
     */
    public void setRecordTime(long time) {
        this.recordTime = time;
        invalidate();
    }

    public interface OnRecordListener {
        void onStartRecord();

        void onStopRecord(long recordTime);
    }

}
