/*
 * Writes the date picked in a DatePickerDialog into a shared Calendar, then runs a callback so the
 * caller can react to the new value.
 */
package com.sap.sports.scoutone.application;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * {@link DatePickerDialog.OnDateSetListener} implementation for setting a date within a Calendar object.
 */
public final class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final Runnable onDateSetAction;

    public CalendarDateSetListener(Calendar calendar, Runnable onDateSetAction) {
        this.calendar = calendar;
        this.onDateSetAction = onDateSetAction;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only year, month and day change, so the time fields keep their values; the picker's
        // month is zero-based like Calendar's own, so it passes through unchanged.
        this.calendar.set(year, month, day);
        onDateSetAction.run();
    }
}
