/*
 * A single-date picker built on MaterialCalendarView. Its range runs from the first day of the
 * current month one year back to the last day of the current month, and days after the current
 * moment are disabled. Tapping a day, the "today" checkbox, or the "no date" checkbox each reports
 * through OnSelectedDateListener and dismisses. The year and month labels follow the displayed
 * month. With hasNoSelected, the dialog opens with nothing selected and the "no date" box checked;
 * otherwise today is preselected.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.hitechzone.R;
import com.htt.framelibrary.log.KLog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;

public class DatePickerDialog extends AppCompatDialog implements View.OnClickListener {
    private OnSelectedDateListener onSelectedDateListener;
    private TextView tvYear;
    private TextView tvMonth;
    private CheckBox checkToday;
    private CheckBox checkNoSelected;
    private MaterialCalendarView calendarView;
    /**
     * Read by initView, so it must be assigned before initView runs. The one-argument constructor
     * leaves it false.
     */
    private boolean hasNoSelected;

    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }
    /**
     * @param hasNoSelected 是否有暂不选日期
     */
    public DatePickerDialog(Context context,boolean hasNoSelected) {
        super(context);
        // Assigned before initView, which decides between preselecting today and the "no date"
        // state based on this value.
        this.hasNoSelected = hasNoSelected;
        initView();
    }

    public DatePickerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_date_picker);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        checkToday = (CheckBox) findViewById(R.id.checkbox_today);
        checkNoSelected = (CheckBox) findViewById(R.id.checkbox_no_select);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setTopbarVisible(false);
        // Without the no-date option, today is selected. The "no date" checkbox's visibility is
        // not changed here and stays as the layout defines it.
        if (!hasNoSelected) {
            calendarView.setSelectedDate(Calendar.getInstance());
        }else {
            checkNoSelected.setVisibility(View.VISIBLE);
            checkNoSelected.setChecked(true);
            checkToday.setChecked(false);
        }
        // A tap reports the date first, then syncs the two checkboxes, checking "today" only when
        // the year, month and day all match now, and then closes the dialog.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                KLog.i("year:" + date.getYear());
                KLog.i("month:" + date.getMonth());
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(date);
                }
                Calendar calendar = Calendar.getInstance();
                if (hasNoSelected) {
                    checkNoSelected.setChecked(false);
                }
                if (date.getYear() == CalendarUtils.getYear(calendar) && date.getMonth() == CalendarUtils.getMonth(calendar) &&
                        date.getDay() == CalendarUtils.getDay(calendar)) {
                    checkToday.setChecked(true);
                } else {
                    checkToday.setChecked(false);
                }
                dismiss();
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                KLog.i("year:" + date.getYear());
                KLog.i("month:" + date.getMonth());
                tvYear.setText(date.getYear() + "年");
                // Java adds left to right, so month 0 becomes 0 + 1 = 1 and then "1月"; the month
                // number is never concatenated as text before the addition.
                tvMonth.setText(date.getMonth() + 1 + "月");
            }
        });
        checkToday.setOnClickListener(this);
        checkNoSelected.setOnClickListener(this);
        // If now is some day in month M of year Y, minDate becomes day 1 of month M in year Y-1.
        // maxDate becomes the last day of month M in year Y, for example the 30th in a 30-day
        // month.
        final Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 1);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        final Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarView.state().edit().setMinimumDate(minDate.getTime()).setMaximumDate(maxDate.getTime()).commit();
        // Days between now and maxDate stay visible but cannot be tapped.
        calendarView.addDecorator(new NextDayDayDisableDecorator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 95% of the screen width, centred.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_today:
                // Selects today and scrolls the calendar to it, then reports the selected date.
                calendarView.setSelectedDate(Calendar.getInstance());
                calendarView.setCurrentDate(Calendar.getInstance());
                checkToday.setChecked(true);
                if (hasNoSelected) {
                    checkNoSelected.setChecked(false);
                }
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
            case R.id.checkbox_no_select:
                checkToday.setChecked(false);
                checkNoSelected.setChecked(true);
                // With the selection cleared, getSelectedDate returns null, so the listener
                // receives null to mean "no date".
                calendarView.clearSelection();
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
        }
    }

    public interface OnSelectedDateListener {
        void onSelectedDate(CalendarDay date);
    }

    /**
     * Decorate days after now as disabled
     */
    private static final class NextDayDayDisableDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // A day is disabled only when its Date is later than this moment, so the comparison is
            // made again each time the decorator is evaluated.
            return day.getDate().getTime() > Calendar.getInstance().getTime().getTime();
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }
}
