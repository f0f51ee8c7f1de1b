package com.dalrerio.hitechzone.view.widget.calendarlistview;

/**
 * Receives the taps of a {@link DayPickerView}.
 */
public interface DatePickerController {

    /** The last year the picker shows. */
    int getMaxYear();

    /** month is 0-based, as in Calendar. */
    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * Receives a start and an end day picked in the list.
     */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
