// Stand-in for MPAndroidChart (not served by any registry): the legend under a chart, drawn from custom entries.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm {
        /**
         * MPAndroidChart also has SQUARE, CIRCLE and other forms.
         */
        LINE
    }

    private final List<LegendEntry> customEntries = new ArrayList<>();
    private float xEntrySpace = 6f;

    public void setCustom(List<LegendEntry> entries) {
        customEntries.clear();
        if (entries != null) {
            customEntries.addAll(entries);
        }
    }

    public List<LegendEntry> getCustomEntries() {
        return customEntries;
    }

    /** Horizontal space between entries in dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
