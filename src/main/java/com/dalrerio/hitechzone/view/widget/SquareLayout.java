/*
 * A FrameLayout whose height follows its width by a width:height ratio read from the SquareLayout
 * styleable, defaulting to 1:1 and so square. onMeasure lets FrameLayout measure first, then
 * replaces only this view's own size.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrerio.hitechzone.R;

public class SquareLayout extends FrameLayout
{
    private  int resizeWidth = 1; //默认是1:1
    private int resizeHeight = 1;

    /**
     * Built from code, no attributes are read, so the ratio stays 1:1.
     */
    public SquareLayout(Context context)
    {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // 样式属性下标: 1 为宽比例, 0 为高比例
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        resizeWidth = a.getInt(1, 1);
        resizeHeight = a.getInt(0, 1);

        a.recycle();
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        resizeWidth = a.getInt(1, 1);
        resizeHeight = a.getInt(0, 1);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the size from the width spec is used, whatever its mode; the height spec is
        // ignored.
        int width= MeasureSpec.getSize(widthMeasureSpec);
        // Integer math, multiplying first: width 300 at ratio 4:3 (resizeWidth 4, resizeHeight 3)
        // gives 3*300/4 = 225; resizeWidth is the divisor and must be nonzero.
        int height=resizeHeight*width/ resizeWidth;
        setMeasuredDimension(width, height);
    }
}
