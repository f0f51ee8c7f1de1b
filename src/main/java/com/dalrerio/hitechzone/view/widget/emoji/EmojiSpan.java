/*
 * ImageSpan that reshapes the line's font metrics around the drawable's height and draws the
 * drawable centred vertically in the line.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable b) {
        super(b);
    }

    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public EmojiSpan(Drawable b, View destView) {
        super(b);
        // Lets the drawable's invalidations reach destView.
        b.setCallback(destView);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // With font height 40 and drawable height 32, centerY is 10 and half is 16, so top and
            // ascent become -26 and descent and bottom become 6. That gives a 32-pixel box shifted
            // up by a quarter of the font height.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;
            fm.top = -(halfDrHeight + centerY);
            fm.descent = halfDrHeight - centerY;
            fm.bottom = fm.descent;
            fm.ascent = fm.top;
        }
        // Uses the right edge as the width, which equals the width when the bounds start at 0, as
        // EmojiDisplay sets them.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // With top 0, bottom 40 and a drawable bottom of 32, the drawable is drawn from y 4,
        // centred in the line.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
