// Stand-in for MPAndroidChart (not served by any registry): range, lines and labels of one chart axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean customMin;
    private boolean customMax;
    private float axisMinimum;
    private float axisMaximum;
    private float spaceMin;
    private float spaceMax;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.#");

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Extra space, in axis units, below the data minimum when no minimum is set. */
    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    /** Extra space, in axis units, above the data maximum when no maximum is set. */
    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return defaultFormat.format(value);
    }

    /** Works out the shown range from the data range and the fixed ends. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin - extraBelow(dataMin, dataMax);
        float max = customMax ? axisMaximum : dataMax + extraAbove(dataMin, dataMax);
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    protected float extraBelow(float dataMin, float dataMax) {
        return spaceMin;
    }

    protected float extraAbove(float dataMin, float dataMax) {
        return spaceMax;
    }

    /** Label positions: round steps of about range / labelCount inside the shown range. */
    public float[] computeLabelPositions() {
        double range = Math.abs(axisMaximum - axisMinimum);
        if (range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return new float[0];
        }
        // Only the interval rounding of MPAndroidChart's axis renderer is imitated in this stub;
        // granularity and centred labels, which the library also applies when it computes axis
        // values, have no effect here.
        double interval = roundToNextSignificant(range / labelCount);
        double magnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        double first = Math.ceil(axisMinimum / interval) * interval;
        double last = Math.nextUp(Math.floor(axisMaximum / interval) * interval);
        int n = 0;
        // This stub stops counting at 100 positions, so a range with more steps is cut short;
        // MPAndroidChart counts every step from first to last with no such cap.
        for (double f = first; f <= last && n < 100; f += interval) {
            n++;
        }
        float[] positions = new float[n];
        double f = first;
        for (int i = 0; i < n; i++, f += interval) {
            positions[i] = (float) (f == 0.0 ? 0.0 : f);
        }
        return positions;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isInfinite(number) || Double.isNaN(number)) {
            return 0;
        }
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }
}
