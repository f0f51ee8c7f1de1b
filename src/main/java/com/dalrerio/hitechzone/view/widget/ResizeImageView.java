/*
 * Image view whose height follows its width at a fixed ratio, 16:9 by default, read from styleable
 * attributes or set later with setResize.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.dalrerio.hitechzone.R;

/**
 * 描述: 调整高宽的图片
 */

public class ResizeImageView extends AppCompatImageView {

    private int resizeWidth = 16;
    private int resizeHeight = 9;

    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ResizeImageView);
        // Styleable index 1 gives the width part and index 0 the height part, falling back to 16
        // and 9.
        resizeWidth = array.getInt(1, 16);
        resizeHeight = array.getInt(0, 9);
        array.recycle();
    }

    public ResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ResizeImageView);
        resizeWidth = array.getInt(1, 16);
        resizeHeight = array.getInt(0, 9);
        array.recycle();
    }


    /**
     * 调整X,Y轴
     * @param x 左右
     * @param y 上下
     */
    public void setResize(int x, int y) {
        resizeWidth = x;
        resizeHeight = y;
        // Requests a new layout so onMeasure applies the new ratio; x must be non-zero because it
        // is the divisor.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec size as the width whatever the mode, overriding what super measured.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Multiplies before dividing so integer division loses less: a width of 1080 at 16:9 gives
        // 9720 / 16 = 607.
        setMeasuredDimension(width, (width * resizeHeight) / resizeWidth);
    }



}
