/*
 * Opens a platform DatePickerDialog that starts on today's date and only allows days from
 * startTime to endTime. It passes the picked day to onSelectDate as a Date, and sends dismissal to
 * onDismiss through DismissListenerAdapter.
 */
package com.sap.sports.scoutone.ui.compose.eventList

import android.app.DatePickerDialog
import android.content.Context

import androidx.compose.runtime.Composable

import com.sap.sports.scoutone.application.fragment.DateChangeListener

import java.util.Calendar
import java.util.Date

object DatePickerDialogHelper {

    @Composable
    fun showDatePickerDialog(
        context: Context,
        startTime: Long,
        endTime: Long,
        onSelectDate: (Date) -> Unit,
        onDismiss: () -> Unit
    ) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // initialize calendar to now
        calendar.time = Date()

        val datePickerDialog = DatePickerDialog(
            context,
            DateChangeListener(1) { _: android.widget.DatePicker, selectedYear: Int, selectedMonth: Int, selectedDayOfMonth: Int ->
                // create a calendar object to setup the date chosen by the user
                val newCalendar = Calendar.getInstance()
                // Calendar.set(year, month, date) keeps the current time of day and expects the
                // picker's zero-based month, so selectedMonth 0 means January.
                newCalendar[selectedYear, selectedMonth] = selectedDayOfMonth

                onSelectDate(newCalendar.time)
            }, year, month, day
        )

        // Both bounds are epoch milliseconds, and days outside them cannot be selected in the
        // picker.
        datePickerDialog.datePicker.minDate = startTime
        datePickerDialog.datePicker.maxDate = endTime

        datePickerDialog.setOnDismissListener(DismissListenerAdapter { onDismiss() })
        datePickerDialog.show()
    }


}
