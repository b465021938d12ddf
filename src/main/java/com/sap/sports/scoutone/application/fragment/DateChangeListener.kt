/*
 * Reacts to a date picked in a DatePickerDialog. Type 0 stores the date in a
 * NoteEditDialogFragment's referenceCalendar and shows it formatted in referenceDateEdit; any
 * other type passes the picker and date to target as a four-argument function.
 */
package com.sap.sports.scoutone.application.fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import kotlin.jvm.functions.Function4

class DateChangeListener(val type: Int, val target: Any) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        when(type) {
            0 -> {
                val self = target as NoteEditDialogFragment
                val cal = self.referenceCalendar
                // DatePicker reports month zero-based, as Calendar.MONTH expects, so it is stored
                // unchanged; the time of day is left as it was.
                cal.set(year, month, day)
                val binding = self.binding
                binding.referenceDateEdit.setText(self.displayDateFormat.format(cal.time))
            }
            else -> (target as Function4<DatePicker, Int, Int, Int, Unit>)(view, year, month, day)
        }
    }
}
