// Stand-in for MPAndroidChart (not served by any registry): the view a line chart has of one of its data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getCircleColor();

    boolean isDrawFilledEnabled();

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();
}
