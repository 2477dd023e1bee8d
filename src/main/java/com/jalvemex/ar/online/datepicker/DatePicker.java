/*
 * Opens a system date dialog preset from a text date, then writes the picked date back to a
 * TextView in the same year-month-day form.
 */
package com.jalvemex.ar.online.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/**
 * 日期选择：选中的日期以 yyyy-MM-dd 写入 TextView
 */
public class DatePicker {

    private Context context;

    public DatePicker(Context context) {
        this.context = context;
    }

    /**
     * @param textView 显示所选日期
     * @param date     初始日期，yyyy-MM-dd
     */
    public void selectDateDialog(final TextView textView, String date) {
        // Expects three dash-separated numbers; fewer parts or non-digits throw before any dialog
        // appears. The month is passed minus one because the dialog counts months from zero, and
        // the listener adds one back and pads, so month 3 day 5 shows as 03 and 05.
        String[] ymd = date.split("-");
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
    }
}
