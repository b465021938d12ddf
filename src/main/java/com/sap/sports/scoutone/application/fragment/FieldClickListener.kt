/*
 * Click handler for NoteEditDialogFragment's reference date. Type 0 opens a DatePickerDialog set
 * to referenceCalendar's date; any other type empties referenceDateEdit but leaves
 * referenceCalendar holding its last date.
 */
package com.sap.sports.scoutone.application.fragment

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

class FieldClickListener(val owner: NoteEditDialogFragment, val type: Int): View.OnClickListener{
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val cal = owner.referenceCalendar
                val year = cal.get(Calendar.YEAR)
                val month = cal.get(Calendar.MONTH)
                val day = cal.get(Calendar.DAY_OF_MONTH)
                // The result returns through DateChangeListener type 0, which writes into this
                // same calendar, so the next opening starts at the last pick.
                DatePickerDialog(owner.requireContext(), DateChangeListener(0, owner), year, month, day).show()
            }
            else -> owner.binding.referenceDateEdit.text = null
        }
    }
}
