// Stand-in for MPAndroidChart (not served by any registry): shared on/off switch and text style of chart parts.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        // No 6–24 dp clamp, unlike MPAndroidChart.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
