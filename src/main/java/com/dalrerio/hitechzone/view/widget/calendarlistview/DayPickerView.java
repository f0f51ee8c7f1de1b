/*
 * Sets a LinearLayoutManager and, once setController is called, a SimpleMonthAdapter that reports
 * to that controller. The selection methods forward the start and end days to this adapter, and
 * they do nothing before it exists.
 */
package com.dalrerio.hitechzone.view.widget.calendarlistview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Vertical list of months in which the user taps a start and an end day.
 */
public class DayPickerView extends RecyclerView {

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setController(DatePickerController controller) {
        // Each call builds a new adapter, so any selection held by the previous one is lost.
        adapter = new SimpleMonthAdapter(controller);
        setAdapter(adapter);
    }

    public void clearSelectedDays() {
        if (adapter != null) {
            adapter.setSelectedDays(null, null);
        }
    }

    /** Dates as "yyyy-MM-dd"; unparsable dates clear the selection. */
    public void setSelectedDays(String startDate, String endDate) {
        if (adapter == null) {
            return;
        }
        // Parsing is lenient by default, so an out-of-range field rolls over instead of failing:
        // month 13 becomes January of the next year. Any text after the date is ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Each Calendar gets the parsed day at midnight in the default time zone.
            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(startDate));
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(endDate));
            adapter.setSelectedDays(new SimpleMonthAdapter.CalendarDay(start), new SimpleMonthAdapter.CalendarDay(end));
        } catch (ParseException e) {
            adapter.setSelectedDays(null, null);
        }
    }
}
