// Stand-in for MPAndroidChart (not served by any registry): line chart view drawing axes, grid, polylines, points, legend and marker with android.graphics.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleEnabled = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Stored only; this chart never zooms. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected boolean hasDrawableData() {
        for (ILineDataSet set : data.getDataSets()) {
            if (set != null && set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private void calculateRanges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        // Both Y axes get one shared range. py maps every data set through the left axis only. In
        // MPAndroidChart each data set is scaled and drawn against the axis named by its axis
        // dependency, so the right axis can have its own range.
        axisRight.calculate(yMin, yMax);
    }

    private float px(float x, RectF r) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return r.left + (x - xAxis.getAxisMinimum()) / range * r.width();
    }

    private float py(float y, RectF r) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return r.bottom - (y - axisLeft.getAxisMinimum()) / range * r.height();
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return dp(8);
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0;
        for (float v : axis.computeLabelPositions()) {
            max = Math.max(max, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max + dp(8);
    }

    private float xLabelHeight() {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return dp(4);
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float width = 0;
        for (float v : xAxis.computeLabelPositions()) {
            width = Math.max(width, textPaint.measureText(xAxis.getFormattedLabel(v)));
        }
        double angle = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
        float height = textPaint.getTextSize();
        return (float) (width * Math.sin(angle) + height * Math.cos(angle)) + dp(8);
    }

    private boolean hasLegend() {
        Legend legend = getLegend();
        // Only custom entries are drawn here, so without them no legend appears. MPAndroidChart
        // builds legend entries from the data sets' labels and colours unless custom entries are
        // set.
        return legend.isEnabled() && !legend.getCustomEntries().isEmpty();
    }

    @Override
    protected void drawData(Canvas canvas) {
        calculateRanges();
        RectF base = viewPortHandler.getContentRect();
        float left = base.left + yLabelWidth(axisLeft);
        float right = base.right - (axisRight.isEnabled() ? yLabelWidth(axisRight) : dp(8));
        float top = base.top + dp(8);
        float bottom = base.bottom - xLabelHeight() - (hasLegend() ? dp(getLegend().getTextSize()) + dp(10) : 0);
        viewPortHandler.setContentRect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        RectF r = viewPortHandler.getContentRect();

        drawXAxis(canvas, r);
        drawYAxis(canvas, r, axisLeft, true);
        if (axisRight.isEnabled()) {
            drawYAxis(canvas, r, axisRight, false);
        }
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i) != null) {
                drawDataSet(canvas, r, sets.get(i), i);
            }
        }
        drawLegend(canvas, r);
        drawHighlight(canvas, r);
    }

    /**
     * X labels are always drawn under the plot in this stub. MPAndroidChart places them by the
     * axis position, which is TOP unless changed.
     */
    private void drawXAxis(Canvas canvas, RectF r) {
        if (!xAxis.isEnabled()) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        for (float v : xAxis.computeLabelPositions()) {
            float x = px(v, r);
            if (xAxis.isDrawGridLinesEnabled()) {
                // Grid and axis line colours are fixed in this stub for both axes. MPAndroidChart
                // takes them from each axis's grid and axis line colour settings, which default to
                // gray.
                linePaint.setColor(0xFFDDDDDD);
                canvas.drawLine(x, r.top, x, r.bottom, linePaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getFormattedLabel(v);
                float angle = xAxis.getLabelRotationAngle();
                float y = r.bottom + dp(4) + textPaint.getTextSize();
                int saved = canvas.save();
                canvas.rotate(angle, x, r.bottom + dp(4));
                textPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
                canvas.drawText(label, x, y, textPaint);
                canvas.restoreToCount(saved);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(0xFF808080);
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, linePaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF r, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : axis.computeLabelPositions()) {
            float y = r.bottom - (v - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * r.height();
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(0xFFDDDDDD);
                canvas.drawLine(r.left, y, r.right, y, linePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = leftSide ? r.left - dp(4) : r.right + dp(4);
                canvas.drawText(axis.getFormattedLabel(v), x, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(0xFF808080);
            float x = leftSide ? r.left : r.right;
            canvas.drawLine(x, r.top, x, r.bottom, linePaint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF r, ILineDataSet set, int setIndex) {
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (count == 0) {
            return;
        }
        float baseline = py(Math.max(axisLeft.getAxisMinimum(), Math.min(0f, axisLeft.getAxisMaximum())), r);
        path.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), r);
            float y = py(e.getY() * phaseY, r);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(set.getEntryForIndex(count - 1).getX(), r), baseline);
            fill.lineTo(px(set.getEntryForIndex(0).getX(), r), baseline);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            // The fill reuses the line colour at alpha 0x55. MPAndroidChart fills with the data
            // set's own fill colour and fill alpha.
            linePaint.setColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            canvas.drawPath(fill, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        // The stroke is always 1 dp here. MPAndroidChart strokes each line with the data set's
        // line width.
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(set.getColor());
        canvas.save();
        canvas.clipRect(r);
        canvas.drawPath(path, linePaint);
        canvas.restore();

        IValueFormatter formatter = data.getValueFormatter();
        boolean drawValues = data.isDrawValuesEnabled() && set.isDrawValuesEnabled();
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), r);
            float y = py(e.getY() * phaseY, r);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getCircleColor());
            // Circles are always drawn, with fixed radii and a white centre. MPAndroidChart draws
            // them only when the data set enables circles, using its circle radius, hole radius
            // and hole colour.
            canvas.drawCircle(x, y, dp(4), linePaint);
            linePaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, dp(2), linePaint);
            if (drawValues) {
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                        : valueFormat.format(e.getY());
                textPaint.setColor(data.getValueTextColor(i));
                canvas.drawText(text, x, y - dp(6), textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF r) {
        if (!hasLegend()) {
            return;
        }
        Legend legend = getLegend();
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float y = getHeight() - getPaddingBottom() - dp(4);
        float x = r.left;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(3));
        for (LegendEntry entry : legend.getCustomEntries()) {
            linePaint.setColor(entry.formColor);
            float mid = y - textPaint.getTextSize() / 3f;
            canvas.drawLine(x, mid, x + dp(8), mid, linePaint);
            x += dp(11);
            String label = entry.label == null ? "" : entry.label;
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + dp(legend.getXEntrySpace());
        }
    }

    private void drawHighlight(Canvas canvas, RectF r) {
        if (highlighted == null || highlighted.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlighted.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlighted.getX()) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            return;
        }
        float x = px(entry.getX(), r);
        float y = py(entry.getY() * phaseY, r);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(0xFFFFBB73);
        canvas.drawLine(x, r.top, x, r.bottom, linePaint);
        canvas.drawLine(r.left, y, r.right, y, linePaint);
        if (marker != null) {
            marker.refreshContent(entry, highlighted);
            marker.draw(canvas, x, y);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF r = viewPortHandler.getContentRect();
        if (r.width() <= 0 || !hasDrawableData()) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = px(e.getX(), r) - x;
                float dy = py(e.getY(), r) - y;
                float distance = (float) Math.hypot(dx, dy);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
