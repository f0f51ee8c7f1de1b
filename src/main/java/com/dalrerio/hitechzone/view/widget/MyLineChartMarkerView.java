/*
 * Marker view whose single text is set to the highlighted entry's Y value each time the chart
 * shows it.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Bubble over the tapped point of a {@link MyLineChart} showing its value.
 */
public class MyLineChartMarkerView extends MarkerView {

    private final TextView tvContent;
    private final DecimalFormat format = new DecimalFormat("0.##");

    public MyLineChartMarkerView(Context context) {
        super(context, R.layout.layout_line_chart_marker_view);
        tvContent = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // "0.##" keeps up to two decimals and drops trailing zeros, so 3.456 shows as "3.46" and
        // 2.0 as "2". The text is set before super, which measures and lays out the marker.
        tvContent.setText(format.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
