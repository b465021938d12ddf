package com.sap.sports.scoutone.application.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder as e_2
import android.view.ContextThemeWrapper
import androidx.activity.OnBackPressedCallback

/**
 * Back handler of the shortlist groups screen. Mode 0 resets the edit state, any other mode shows a
 * dialog whose buttons either restore the original shortlist or save the edited one.
 */
class ShortlistBackCallback(private val fragment: ShortlistGroupsFragment, private val mode: Int) : OnBackPressedCallback(false) {
    /**
     * The callback is created disabled, so this runs only once it has been enabled.
     */
    override fun handleOnBackPressed() {
        when (mode) {
            0 -> {
                fragment.resetState()
                val adapter = fragment.adapter!!
                adapter.notifyDataSetChanged()
                fragment.refreshSaveState()
            }
            else -> {

                val builder = e_2(ContextThemeWrapper(fragment.activity, 2131951910))
                builder.setTitle(2131886288)
                builder.setMessage(2131886287)
                // Listener mode 0 restores the original shortlist and mode 1 saves the edited one,
                // as ShortlistDialogListener expects.
                builder.setNegativeButton(2131886159, ShortlistDialogListener(fragment, 0))
                builder.setPositiveButton(2131886162, ShortlistDialogListener(fragment, 1))
                builder.setCancelable(true)
                builder.show()
            }
        }
    }

}
