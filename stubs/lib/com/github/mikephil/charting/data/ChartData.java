// Stand-in for MPAndroidChart (not served by any registry): the data sets of one chart plus the value-text settings shared by them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartData<S> {

    private final List<S> dataSets;
    private boolean drawValues = true;
    private final List<Integer> valueTextColors = new ArrayList<>();
    private float valueTextSize = 9f;
    private IValueFormatter valueFormatter;

    public ChartData(List<S> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<S>() : dataSets;
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    /**
     * MPAndroidChart writes this into each data set; here both flags must be on.
     */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Colours repeat over the entries of each data set. */
    public void setValueTextColors(List<Integer> colors) {
        valueTextColors.clear();
        if (colors != null) {
            valueTextColors.addAll(colors);
        }
    }

    public int getValueTextColor(int entryIndex) {
        if (valueTextColors.isEmpty()) {
            return 0xFF000000;
        }
        return valueTextColors.get(entryIndex % valueTextColors.size());
    }

    /** Text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
