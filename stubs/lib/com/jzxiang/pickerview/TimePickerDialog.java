// Stand-in for com.jzxiang.pickerview (not served by any registry): a DialogFragment around the platform DatePicker that reports the chosen time in milliseconds.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private DatePicker datePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ContextThemeWrapper context = new ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        if (config.minMillseconds > 0L) {
            datePicker.setMinDate(config.minMillseconds);
        }
        if (config.maxMillseconds != Long.MAX_VALUE) {
            datePicker.setMaxDate(config.maxMillseconds);
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(clamp(config.currentMillseconds));
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH));

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(config.title)
                .setView(datePicker)
                .setPositiveButton(config.sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        sureClicked();
                    }
                })
                .setNegativeButton(config.cancelText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button sure = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (sure != null) {
                    sure.setTextColor(config.themeColor);
                }
                if (cancel != null) {
                    cancel.setTextColor(config.themeColor);
                }
            }
        });
        return dialog;
    }

    private long clamp(long millis) {
        return Math.max(config.minMillseconds, Math.min(config.maxMillseconds, millis));
    }

    private void sureClicked() {
        datePicker.clearFocus();
        Calendar picked = Calendar.getInstance();
        picked.clear();
        // YEAR_MONTH keeps only the year and month; the day is the first of the month.
        int day = config.type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
        // The result is always local midnight of the picked day, because this picker has date
        // fields only, unlike the library's wheel picker, whose other types also pick hours and
        // minutes.
        picked.set(datePicker.getYear(), datePicker.getMonth(), day);
        if (config.callBack != null) {
            config.callBack.onDateSet(this, clamp(picked.getTimeInMillis()));
        }
    }

    public static class Builder {

        private OnDateSetListener callBack;
        private String cancelText = "Cancel";
        private String sureText = "OK";
        private String title = "";
        private String yearText = "";
        private String monthText = "";
        private boolean cyclic = true;
        private long minMillseconds = 0L;
        private long maxMillseconds = Long.MAX_VALUE;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor = 0xFF000000;
        private Type type = Type.YEAR_MONTH;
        private int wheelNormalColor;
        private int wheelSelectorColor;
        private int wheelTextSize;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            title = text;
            return this;
        }

        /** Stored only; the platform picker labels its own fields. */
        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        /** Stored only; the platform picker labels its own fields. */
        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        /** Stored only; the platform picker decides whether its wheels wrap. */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillseconds = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillseconds = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            currentMillseconds = millis;
            return this;
        }

        /** Colour of the dialog's buttons. */
        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** Stored only; the platform picker styles its own wheels. */
        public Builder setWheelItemTextNormalColor(int color) {
            wheelNormalColor = color;
            return this;
        }

        /** Stored only; the platform picker styles its own wheels. */
        public Builder setWheelItemTextSelectorColor(int color) {
            wheelSelectorColor = color;
            return this;
        }

        /** Stored only; the platform picker styles its own wheels. */
        public Builder setWheelItemTextSize(int size) {
            wheelTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
