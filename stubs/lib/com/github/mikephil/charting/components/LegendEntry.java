// Stand-in for MPAndroidChart (not served by any registry): one row of a custom legend.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public Legend.LegendForm form = Legend.LegendForm.LINE;
    public int formColor;

    public LegendEntry() {
    }
}
