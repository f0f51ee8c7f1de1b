/*
 * Draws the chart as LineChart does, then paints two extra Description texts, one for each axis;
 * callers set their text and position through the getters.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;

/**
 * Line chart that also draws a unit text for each axis (set their positions in pixels).
 */
public class MyLineChart extends LineChart {

    private final Description xDescription = new Description();
    private final Description yDescription = new Description();

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The instance returned is the one that gets drawn, so changes to it show on the next draw.
     */
    public Description getXDescription() {
        return xDescription;
    }

    public Description getYDescription() {
        return yDescription;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The extra texts appear only once the chart has data with something to draw, so an empty
        // chart shows neither.
        if (data != null && hasDrawableData()) {
            drawDescription(canvas, xDescription);
            drawDescription(canvas, yDescription);
        }
    }
}
