// Stand-in for MPAndroidChart (not served by any registry): a vertical axis of a line chart; by default 10% headroom on both ends.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    @Override
    protected float extraBelow(float dataMin, float dataMax) {
        return Math.abs(dataMax - dataMin) * 0.1f;
    }

    @Override
    protected float extraAbove(float dataMin, float dataMax) {
        return Math.abs(dataMax - dataMin) * 0.1f;
    }
}
