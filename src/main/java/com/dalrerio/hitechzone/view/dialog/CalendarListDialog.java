/*
 * Lets the user pick a date range on a DayPickerView by tapping two days, then reports the range
 * as "yyyy-MM-dd" strings through OnSelectDateListener. The first tap is held in tempDate and the
 * second completes the pair, with the earlier day always reported as the start. Before dismissing
 * after a completed pair or a reset, the dialog sets isSelectedDays, so the dismiss listener skips
 * onDialogDismiss; closing any other way calls onDialogDismiss instead. setDateRange and the click
 * handlers use dayPickerView, which the constructor looks up through initView.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.calendarlistview.DatePickerController;
import com.dalrerio.hitechzone.view.widget.calendarlistview.DayPickerView;
import com.dalrerio.hitechzone.view.widget.calendarlistview.SimpleMonthAdapter;
import com.htt.framelibrary.log.KLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历dialog
 */
public class CalendarListDialog extends AppCompatDialog implements DatePickerController, View.OnClickListener {
    private DayPickerView dayPickerView = null;
    private Button btCancel;
    private Button btReset;
    /**
     * Counts taps in the current pair: 0 means no day is pending, and 1 means the first day is
     * stored in tempDate. It goes back to 0 on the second tap, on cancel, on reset and on every
     * dismiss.
     */
    private int clickCount = 0;
    /**
     * True only between a reported selection or reset and the dismiss that follows it; the dismiss
     * listener reads it and then clears it.
     */
    private boolean isSelectedDays = false;
    private String startDate;
    private String endDate;
    private OnSelectDateListener onSelectDateListener;
    private String tempDate;

    public CalendarListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_calendar_list);
        initView();
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    private void initView() {
        setTitle("日历");
        dayPickerView = (DayPickerView) findViewById(R.id.day_picker_view);
        dayPickerView.setController(this);
        // Scrolls to the last adapter position, so the list opens on its final month instead of
        // its first.
        dayPickerView.scrollToPosition(dayPickerView.getAdapter().getItemCount() - 1);
        setCanceledOnTouchOutside(true);
        btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setOnClickListener(this);
        btReset = (Button) findViewById(R.id.btn_reset);
        btReset.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Drops a half-finished pair, so a first tap made before closing does not become
                // the start of the next range.
                clickCount = 0;
                KLog.i( "isSelectedDays:" + isSelectedDays);
                // A completed selection or reset has already been reported, so only the flag is
                // cleared; otherwise the dialog was closed without a result and the listener is
                // told through onDialogDismiss.
                if (isSelectedDays) {
                    isSelectedDays = false;
                } else {
                    if (onSelectDateListener != null) {
                        onSelectDateListener.onDialogDismiss();
                    }
                }
            }
        });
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
        // 99% of the screen width and the full height, centred.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.99);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    @Override
    public int getMaxYear() {
        // Gives the DayPickerView the current year as its latest year.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // If either bound is empty, the range is treated as unset and any highlighted days are
        // cleared.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            dayPickerView.clearSelectedDays();
        } else {
            dayPickerView.setSelectedDays(startDate, endDate);
        }
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        KLog.i("year:" + year + " month:" + month + " day" + day);
        // The month is stored one lower than its number, so it is raised by one here; for example,
        // month 0 and day 7 produce "-01-07" after zero-padding.
        month++;
        if (onSelectDateListener != null) {
            StringBuilder monthStr = new StringBuilder();
            monthStr.append(year);
            monthStr.append("-");
            monthStr.append(month < 10 ? "0" + month : month);
            monthStr.append("-");
            monthStr.append(day < 10 ? "0" + day : day);
            // With no listener set, taps are ignored entirely and clickCount never advances.
            if (clickCount == 0) {
                clickCount++;
                tempDate = monthStr.toString();
            } else {
                clickCount = 0;
                startDate = tempDate;
                endDate = monthStr.toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date sdf1 = sdf.parse(startDate);    //开始时间
                    Date sdf2 = sdf.parse(endDate);

                    // A positive difference means the first tap was the later day. For example,
                    // tapping the 20th and then the 5th gives diff > 0, so the values are swapped
                    // and the 5th becomes startDate.
                    long diff = sdf1.getTime() - sdf2.getTime();
                    if (diff > 0) {
                        String date = endDate;
                        endDate = startDate;
                        startDate = date;
                    }
                    // Reporting and dismissing run 10 ms later on the picker's view.
                    // isSelectedDays is set just before dismiss(), so the dismiss listener does
                    // not also call onDialogDismiss.
                    dayPickerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSelectedDays = true;
                            onSelectDateListener.onSelectDate(startDate, endDate);
                            dismiss();
                        }
                    }, 10);
                } catch (Exception e) {
                }
            }
        }


    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // Only logs the count; the reported range is built in onDayOfMonthSelected from the raw
        // taps.
        SimpleMonthAdapter.CalendarDay startDate = selectedDays.getFirst();
        SimpleMonthAdapter.CalendarDay endDate = selectedDays.getLast();
        KLog.i("clickCount:" + clickCount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Leaves isSelectedDays false, so the dismiss that follows reports
                // onDialogDismiss.
                clickCount = 0;
                isSelectedDays = false;
                dismiss();
                break;
            case R.id.btn_reset:
                // Reset reports two empty strings as "no range". The flag is set only when a
                // listener received that result.
                clickCount = 0;
                dayPickerView.clearSelectedDays();
                startDate = "";
                endDate = "";
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectDate(startDate, endDate);
                    isSelectedDays = true;
                }
                dismiss();
                break;

        }
    }


    /**
     * onSelectDate receives start <= end, or two empty strings after a reset; onDialogDismiss is
     * called when the dialog closes without either.
     */
    public interface OnSelectDateListener {
        void onSelectDate(String startDate, String endDate);

        void onDialogDismiss();
    }
}
