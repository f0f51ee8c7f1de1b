/*
 * Shows a drawable through three matrices: baseMatrix fits the image centred in the view,
 * suppMatrix collects the user's zoom and pan, and drawMatrix combines the two for setImageMatrix.
 * Each gesture posts its change onto suppMatrix and then calls applyMatrix, which keeps the image
 * centred or against its edges. A new drawable or a new view size resets both matrices. The scale
 * is read from suppMatrix alone, so 1 means fitted and the allowed range runs from 1 to MAX_SCALE.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image for the gallery: pinch or double tap to zoom, drag to pan; it tells its
 * listener whether a horizontal drag has reached the image border (so the pager may turn the page).
 * Taps and long presses go to the view's click and long-click listeners.
 */
public class ImagePreviewView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnReachBorderListener onReachBorderListener;

    public interface OnReachBorderListener {
        void onReachBorder(boolean isReached);
    }

    public ImagePreviewView(Context context) {
        this(context, null);
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The requested scale is clamped and the factor is worked out again from it. For
                // example, at scale 3.5 a factor of 1.5 asks for 5.25; that is clamped to 4, so
                // the factor applied is 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pinches can also produce scroll callbacks, so scrolls are ignored while a scale
                // is in progress.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                RectF rect = getDisplayRect();
                // distanceX is the previous position minus the current one, so a negative value
                // means the finger moves right. The border counts as reached when the image is no
                // wider than the view, or when it is pulled towards an edge it already touches.
                // The 1px slack absorbs float rounding, and the check uses the rect from before
                // this move.
                boolean reached = rect.width() <= getWidth() + 1
                        || (distanceX < 0 && rect.left >= -1)
                        || (distanceX > 0 && rect.right <= getWidth() + 1);
                notifyReachBorder(reached);
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Comparing against 1.01 rather than 1 allows for rounding. From fitted (1) a
                // double tap zooms to 2.5; from any zoom, such as 3, it applies 1/3 and returns to
                // fitted.
                float factor = (scale > 1.01f ? 1f : DOUBLE_TAP_SCALE) / scale;
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnReachBorderListener(OnReachBorderListener listener) {
        onReachBorderListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts by telling the listener whether the image is unzoomed.
            notifyReachBorder(getScale() <= 1.01f);
        }
        // The scale detector runs first, so isInProgress is up to date when the gesture detector
        // calls onScroll.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void notifyReachBorder(boolean reached) {
        if (onReachBorderListener != null) {
            onReachBorderListener.onReachBorder(reached);
        }
    }

    /** Fits the drawable centred in the view and drops any zoom. */
    private void resetMatrix() {
        if (suppMatrix == null) {
            return; // called from the super constructor
        }
        Drawable d = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        // Without a drawable or a laid-out size the base matrix stays the identity; it is worked
        // out again on the next size change or setImageDrawable.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        // The rect and the matrix are shared fields, so each result is overwritten by the next
        // call and must not be kept.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
        } else {
            displayRect.setEmpty();
        }
        return displayRect;
    }

    /** Keeps the image centred when smaller than the view, and its edges at the view's otherwise. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        int w = getWidth();
        int h = getHeight();
        if (rect.width() <= w) {
            // For example, in a view 1080 wide, an image 800 wide at left 100 gets dx = (1080 -
            // 800) / 2 - 100 = 40. When the image is wider than the view, only a gap at one edge
            // is closed, so a zoomed image never shows space beside it.
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
