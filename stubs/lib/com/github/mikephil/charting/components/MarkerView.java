// Stand-in for MPAndroidChart (not served by any registry): a layout shown above the highlighted chart point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called before each draw with the highlighted entry; subclasses fill their views here. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker centred above the point (posX, posY), kept inside the chart's width. */
    public void draw(Canvas canvas, float posX, float posY) {
        // MPAndroidChart puts the top-left corner at the point unless an offset is set.
        float left = posX - getWidth() / 2f;
        float top = posY - getHeight();
        if (left < 0) {
            left = 0;
        } else if (left + getWidth() > canvas.getWidth()) {
            left = canvas.getWidth() - getWidth();
        }
        if (top < 0) {
            top = posY;
        }
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
