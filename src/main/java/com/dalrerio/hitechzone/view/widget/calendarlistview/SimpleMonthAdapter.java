/*
 * Each item's year and month come from its position, and the day grid is rebuilt on every bind
 * against one selection held by the adapter. A tap on any day goes through onDayClick. It reports
 * the day to the controller and moves the range ends. It reports a finished range, then redraws
 * every month so highlights across pages stay in step. CalendarDay gives days a total order, used
 * both for the in-range test and for deciding which end a tap replaces.
 */
package com.dalrerio.hitechzone.view.widget.calendarlistview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One item per month, from January of the year before the controller's max year up to the current
 * month (at most December of the max year); each month is a title and a 6x7 day grid.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthViewHolder> {

    /**
     * Range days use the same colour as the ends but with a low alpha byte, so they get only a
     * faint tint.
     */
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int RANGE_COLOR = 0x331E88E5;

    private final DatePickerController controller;
    /**
     * Position 0 is January of this year; position p maps to year firstYear + p / 12 and month p %
     * 12.
     */
    private final int firstYear;
    private final int monthCount;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    public SimpleMonthAdapter(DatePickerController controller) {
        this.controller = controller;
        Calendar now = Calendar.getInstance();
        firstYear = controller.getMaxYear() - 1;
        // Index of the current month counted from position 0: with max year Y and the current
        // month March of Y, it is 1 * 12 + 2 = 14.
        int nowIndex = (now.get(Calendar.YEAR) - firstYear) * 12 + now.get(Calendar.MONTH);
        // Clamping to 0..23 keeps the count between 1 and 24. The list never goes past December of
        // the max year, and it still shows one month when today lies before firstYear; the example
        // above gives 15 items.
        monthCount = Math.max(0, Math.min(nowIndex, 23)) + 1;
    }

    public void setSelectedDays(CalendarDay first, CalendarDay last) {
        selectedDays.setFirst(first);
        selectedDays.setLast(last);
        notifyDataSetChanged();
    }

    private void onDayClick(CalendarDay day) {
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        // A tap starts a new range when nothing is picked or a range is already complete;
        // otherwise it closes the open one.
        if (selectedDays.getFirst() == null || selectedDays.getLast() != null) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            // An earlier day becomes the new first and the old first becomes the last, so first
            // never follows last: with first on the 10th, tapping the 5th gives the 5th to the
            // 10th. Tapping the first day again gives a one-day range.
            if (day.compareTo(selectedDays.getFirst()) < 0) {
                selectedDays.setLast(selectedDays.getFirst());
                selectedDays.setFirst(day);
            } else {
                selectedDays.setLast(day);
            }
            // Only completed ranges are reported, and the controller receives the adapter's own
            // holder, which later taps keep changing.
            controller.onDateRangeSelected(selectedDays);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return monthCount;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        int year = firstYear + position / 12;
        int month = position % 12;
        holder.title.setText(year + "年" + (month + 1) + "月");
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the year, the month and day 1 count.
        calendar.clear();
        calendar.set(year, month, 1);
        // Number of blank leading cells, with Sunday in column 0: if the 1st falls on a Wednesday,
        // offset is 3 and cell 3 shows 1.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarDay first = selectedDays.getFirst();
        CalendarDay last = selectedDays.getLast();
        // 42 cells cover the worst case, an offset of 6 plus 31 days, which needs 37.
        for (int i = 0; i < holder.cells.length; i++) {
            TextView cell = holder.cells[i];
            int dayOfMonth = i - offset + 1;
            // Holders are recycled, so blank cells must also drop the text, colour and listener
            // left from an earlier month.
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            final CalendarDay day = new CalendarDay(year, month, dayOfMonth);
            cell.setText(String.valueOf(dayOfMonth));
            boolean isEnd = day.equals(first) || day.equals(last);
            // Inner days lie strictly between both ends; equals is false for null, so a missing
            // end never matches.
            boolean inRange = first != null && last != null && day.compareTo(first) > 0 && day.compareTo(last) < 0;
            cell.setBackgroundColor(isEnd ? SELECTED_COLOR : inRange ? RANGE_COLOR : Color.TRANSPARENT);
            cell.setTextColor(isEnd ? Color.WHITE : 0xFF424242);
            // Setting a listener makes the cell clickable again after it was blank in an earlier
            // bind; each listener captures its own day.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(day);
                }
            });
        }
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView[] cells = new TextView[42];

        MonthViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 40 dp in pixels sets each row's height and, in quarters, the title's padding.
            int cellHeight = (int) (40 * parent.getResources().getDisplayMetrics().density);
            title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, cellHeight / 4, 0, cellHeight / 4);
            root.addView(title);
            for (int row = 0; row < 6; row++) {
                LinearLayout line = new LinearLayout(parent.getContext());
                for (int col = 0; col < 7; col++) {
                    TextView cell = new TextView(parent.getContext());
                    cell.setGravity(Gravity.CENTER);
                    // Zero width with weight 1 splits each row evenly into seven columns.
                    line.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
                    // Row-major order matches the index i used in onBindViewHolder.
                    cells[row * 7 + col] = cell;
                }
                root.addView(line);
            }
        }
    }

    /** A day; month is 0-based. */
    public static class CalendarDay implements Comparable<CalendarDay> {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public int compareTo(CalendarDay o) {
            // Encodes each day as year*10000 + month*100 + day; month (0–11) and day (1–31) stay
            // below 100, so the order follows year, then month, then day, e.g. month 2 day 5 gives
            // 205, above month 1 day 31 at 131.
            return (year * 10000 + month * 100 + day) - (o.year * 10000 + o.month * 100 + o.day);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
        }

        @Override
        public int hashCode() {
            // Same key as compareTo, so equal days hash alike.
            return year * 10000 + month * 100 + day;
        }
    }

    /** The first and last day of a picked range; last is null while only one day is picked. */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
