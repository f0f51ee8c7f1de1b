// Stand-in for MPAndroidChart (not served by any registry): a text drawn on the chart, by default at the bottom right.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {

    /**
     * Empty by default, unlike MPAndroidChart's "Description Label".
     */
    private String text = "";
    private Paint.Align textAlign = Paint.Align.RIGHT;
    private boolean hasPosition;
    private float positionX;
    private float positionY;

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    /** Position of the text anchor in pixels, relative to the chart view. */
    public void setPosition(float x, float y) {
        hasPosition = true;
        positionX = x;
        positionY = y;
    }

    public boolean hasPosition() {
        return hasPosition;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }
}
