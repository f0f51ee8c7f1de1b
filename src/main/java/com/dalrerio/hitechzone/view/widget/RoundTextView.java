/*
 * TextView that builds its own rounded GradientDrawable background from styled attributes, with a
 * fill color, an optional stroke and a corner radius. setBackgroundColor later recolors that same
 * drawable instead of replacing it.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dalrerio.hitechzone.R;

/**
 * 描述: 默认带有圆角背景的TextView
 */

public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        // The constructors chain into the three-argument one so the drawable is built in one
        // place.
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView,
                defStyleAttr, 0);

        if (array != null) {
            // Styleable indices: 2 is stroke width (default 0), 1 is stroke color (default black),
            // 3 is corner radius (default 0) and 0 is fill color (default white).
            int strokeWidth = array.getDimensionPixelSize(2, 0);
            int strokeColor = array.getColor(1, Color.BLACK);
            float radius = array.getDimension(3, 0);
            int backColor = array.getColor(0, Color.WHITE);
            //用完后释放资源
            array.recycle();

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backColor);
            drawable.setCornerRadius(radius);
            // A zero width means no border is drawn.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }

            // setBackground exists from API 16; older devices use the deprecated setter.
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 重写背景色，注意如果要设置背景色不能使用自带属性 应该使用{@link RoundTextView#setBackgroundColor(int)}
     * @param color color
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Keeps the radius and stroke by recoloring the existing drawable, which requires the
        // background to still be the GradientDrawable set in the constructor.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(color);
    }
}
