// Stand-in for MPAndroidChart (not served by any registry): pie/ring chart view drawing slices, values and centre text with android.graphics.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

public class PieChart extends Chart<PieData> {

    private float holeRadiusPercent = 50f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = 0xFF000000;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    /** Angle in degrees where the first slice starts, clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    /** Stored only; the pie is never turned by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    @Override
    protected boolean hasDrawableData() {
        PieDataSet set = data.getDataSet();
        return set != null && set.getEntryCount() > 0;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // This stub never draws a legend for the pie, whatever the Legend settings. MPAndroidChart
        // draws one from the slice labels and colours while the legend is enabled.
        PieDataSet set = data.getDataSet();
        RectF r = viewPortHandler.getContentRect();
        boolean drawValues = data.isDrawValuesEnabled() && set.isDrawValuesEnabled();
        boolean outside = drawValues && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = r.centerX();
        float cy = r.centerY();
        float radius = Math.min(r.width(), r.height()) / 2f;
        if (outside) {
            radius = radius / (1f + set.getValueLinePart1Length());
        }
        if (radius <= 0) {
            return;
        }
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;

        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getY());
        }
        if (total <= 0) {
            drawCenterText(canvas, cx, cy, holeRadius);
            return;
        }

        float ringWidth = radius - holeRadius;
        float drawRadius = drawHole ? holeRadius + ringWidth / 2f : radius;
        oval.set(cx - drawRadius, cy - drawRadius, cx + drawRadius, cy + drawRadius);
        // With a hole, slices are stroked as a ring, so the hole stays see-through. MPAndroidChart
        // draws full slices and paints the hole over them in the hole colour, which is white by
        // default.
        slicePaint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        slicePaint.setStrokeWidth(ringWidth);
        float gapAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * phaseY;
            float gap = gapAngle;
            if (set.isAutomaticallyDisableSliceSpacingEnabled() && sweep <= gapAngle * 2) {
                gap = 0f;
            }
            if (sweep > 0) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), !drawHole, slicePaint);
            }
            angle += sweep;
        }

        if (drawValues || drawEntryLabels) {
            drawLabels(canvas, set, cx, cy, radius, holeRadius, total, outside);
        }
        drawCenterText(canvas, cx, cy, holeRadius);
    }

    private void drawLabels(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float holeRadius,
                            float total, boolean outside) {
        IValueFormatter formatter = data.getValueFormatter();
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getValueLineWidth()));
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float midRadius = holeRadius + (radius - holeRadius) / 2f;

            if (drawEntryLabels && entry.getLabel() != null && entry.getLabel().length() > 0) {
                textPaint.setTextSize(dp(10));
                textPaint.setColor(0xFFFFFFFF);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(entry.getLabel(), cx + cos * midRadius, cy + sin * midRadius, textPaint);
            }
            if (!data.isDrawValuesEnabled() || !set.isDrawValuesEnabled()) {
                continue;
            }
            float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            // With no formatter set, this stub appends " %" to percent values. MPAndroidChart's
            // default value formatter adds no sign; the percent sign comes from a
            // PercentFormatter.
            String text = formatter != null
                    ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                    : valueFormat.format(value) + (usePercentValues ? " %" : "");
            if (text == null || text.length() == 0) {
                continue;
            }
            textPaint.setTextSize(dp(data.getValueTextSize()));
            textPaint.setColor(data.getValueTextColor(i));
            if (outside) {
                float startRadius = holeRadius + (radius - holeRadius) * set.getValueLinePart1OffsetPercentage() / 100f;
                float bendRadius = radius * (1f + set.getValueLinePart1Length());
                float x0 = cx + cos * startRadius;
                float y0 = cy + sin * startRadius;
                float x1 = cx + cos * bendRadius;
                float y1 = cy + sin * bendRadius;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                linePaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : 0xFF000000);
                canvas.drawLine(x0, y0, x1, y1, linePaint);
                canvas.drawLine(x1, y1, x2, y1, linePaint);
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2 + (cos >= 0 ? dp(2) : -dp(2)), y1 + textPaint.getTextSize() / 3f, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + cos * midRadius, cy + sin * midRadius + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy, float holeRadius) {
        if (!drawCenterText || centerText.length() == 0) {
            return;
        }
        centerPaint.setTextSize(dp(centerTextSize));
        centerPaint.setColor(centerTextColor);
        int width = (int) Math.max(dp(20), (holeRadius > 0 ? holeRadius * 2f : getWidth() / 2f) * 0.9f);
        StaticLayout layout = new StaticLayout(centerText, centerPaint, width, Layout.Alignment.ALIGN_CENTER,
                1f, 0f, false);
        int saved = canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
