/*
 * Draws a round countdown button: onMeasure makes it square, and onDraw paints a filled circle, a
 * thin frame, centred text and an arc that starts at the top. start posts a task that runs every
 * 100 ms. Each run moves progress up for PROGRESS_TYPE_COUNT or down for PROGRESS_TYPE_COUNT_BACK,
 * reports it to OnProgressListener and redraws, until progress reaches 100 or 0. setProgressType
 * and reStart reset progress to the starting end of the chosen direction, and stop removes the
 * pending run.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.dalrerio.hitechzone.R;

public class CountDownProgressView extends AppCompatTextView {

    // 圆配色
    private int circleSolidColor;
    // 圆框配色
    private int circleFrameColor;
    // 圆框宽度
    private int circleFrameWidth = 1;
    // 进度条配色
    private int progressColor;
    // 进度条宽度
    private int progressWidth = 6;

    private int centerX, centerY;
    private Paint paint;
    private Rect bounds;
    private RectF arcRectF;
    // 圆形半径
    private float circleRadius;
    // 进度回调
    private OnProgressListener onProgressListener;

    private String text = "跳过";
    private int textColor;

    /**
     * Length of the run, used to size each step of progressChangeTask.
     */
    private long timeMillis = 3000;
    /**
     * Percentage from 0 to 100 that sets the arc's sweep.
     */
    private int progress = 0;

    public CountDownProgressView(Context context) {
        super(context);
        initView(context,null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public CountDownProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context,AttributeSet attrs){
        if (attrs != null){
            // Colours are read by index: frame 0, fill 1, progress 2, text 3, with a fallback when
            // an attribute is absent. Without attrs all four stay 0, which is transparent.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgress);
            if (typedArray != null){
                circleSolidColor = typedArray.getColor(1, Color.parseColor("#00a9f2"));
                circleFrameColor = typedArray.getColor(0, Color.parseColor("#a9a9a9"));
                textColor = typedArray.getColor(3, Color.parseColor("#ffffff"));
                progressColor = typedArray.getColor(2, Color.parseColor("#0000ff"));
            }
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new Rect();
        arcRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The larger side wins, so an 80x60 measure becomes 80x80 with radius 40; size / 2 is
        // integer division, so 81 also gives 40.
        int size = width > height ? width : height;
        circleRadius = size / 2;
        setMeasuredDimension(size, size);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawingRect(bounds);
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        // 画圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleSolidColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), circleRadius, paint);
        // 画圆框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleFrameWidth);
        paint.setColor(circleFrameColor);
        // The frame is drawn one frame width inside the edge of the fill.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), circleRadius - circleFrameWidth,paint);
        // 画文字
        TextPaint textPaint = getPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float x = centerX;
        // Moving the baseline down by half of ascent plus descent centres the glyphs vertically on
        // centerY.
        float y = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, x, y, textPaint);
        // 画进度条
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arc's bounds are inset by the stroke width on every side.
        arcRectF.set(bounds.left + progressWidth, bounds.top + progressWidth, bounds.right - progressWidth, bounds.bottom - progressWidth);
        int startAngle = -90;
        // -90 starts the sweep at twelve o'clock, and it runs clockwise; progress 25 sweeps 90
        // degrees, and integer math makes 33 sweep 118.
        int progressAngle = (progress * 360) / 100;
        canvas.drawArc(arcRectF, startAngle, progressAngle, false, paint);
    }

    public static final int PROGRESS_TYPE_COUNT = 1;
    public static final int PROGRESS_TYPE_COUNT_BACK = 2;

    private int progressType = PROGRESS_TYPE_COUNT;

    /**
     * Resets progress to 0 for COUNT or to 100 for COUNT_BACK and redraws; any other value leaves
     * progress as it is.
     */
    public void setProgressType(int type){
        this.progressType = type;
        resetProgress();
        invalidate();
    }

    public void start(){
        // Removing any pending run first stops repeated start calls from queuing two chains that
        // would step twice as fast.
        stop();
        // Resumes from the current progress with no reset; reStart resets first.
        post(progressChangeTask);
    }

    public void stop(){
        removeCallbacks(progressChangeTask);
    }

    public void reStart(){
        resetProgress();
        start();
    }

    private void resetProgress(){
        switch (progressType){
            case PROGRESS_TYPE_COUNT:
                progress = 0;
                break;
            case PROGRESS_TYPE_COUNT_BACK:
                progress = 100;
                break;
        }
    }

    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Each 100 ms tick moves progress by 100 divided by timeMillis/100, and by at least 1.
            // For 3000 ms that is 100/30, which is 3, so the full run takes about 3.4 s. A
            // timeMillis below 100 makes the divisor zero and throws.
            int count = (int) Math.max(1L, 100L / (timeMillis / 100L));
            switch (progressType){
                case PROGRESS_TYPE_COUNT:
                    progress += count;
                    break;
                case PROGRESS_TYPE_COUNT_BACK:
                    progress -= count;
                    break;
            }
            // Once progress reaches or passes either end it is clamped, reported and drawn, and no
            // further tick is posted.
            if (progress <= 0 || progress >= 100) {
                progress = validateProgress(progress);
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
                invalidate();
            } else {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
                invalidate();
                postDelayed(progressChangeTask, 100);
            }
        }
    };

    public void setOnProgressListener(OnProgressListener onProgressListener){
        this.onProgressListener = onProgressListener;
    }

    /**
     * A String argument selects this overload over TextView's setText(CharSequence), so only the
     * field drawn by onDraw changes, and nothing is invalidated until the next redraw.
     */
    public void setText(String text) {
        this.text = text;
    }

    public interface OnProgressListener{
        void onProgress(int progress);
    }

    /**
     * Clamps to the 0 to 100 range; for example 99 + 3 = 102 becomes 100.
     */
    private int validateProgress(int progress){
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * The step size is recomputed on each run, so a new length takes effect at the next run, not
     * at the invalidate below.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }
}
