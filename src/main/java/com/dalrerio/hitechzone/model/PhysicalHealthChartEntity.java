package com.dalrerio.hitechzone.model;

import com.github.mikephil.charting.data.Entry;

/**
 * A point of the physical-health line chart that also keeps the survey date and the measure's label.
 */
public class PhysicalHealthChartEntity extends Entry {

    private String date;
    private String label;

    /**
     * x and y go to the chart library's Entry; date and label travel with the point for whatever
     * reads the chart's entries.
     */
    public PhysicalHealthChartEntity(float x, float y, String date, String label) {
        super(x, y);
        this.date = date;
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }
}
