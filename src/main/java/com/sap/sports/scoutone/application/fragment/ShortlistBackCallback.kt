package com.sap.sports.scoutone.application.fragment

import F1.e_2
import android.view.ContextThemeWrapper
import androidx.activity.OnBackPressedCallback
import h.h_2

/**
 * Back handler of the shortlist groups screen. Mode 0 resets the edit state, any other mode shows a
 * dialog whose buttons either restore the original shortlist or save the edited one.
 */
internal class ShortlistBackCallback(private val fragment: ShortlistGroupsFragment, private val mode: Int) : OnBackPressedCallback(false) {
    /**
     * The callback is created disabled, so this runs only once it has been enabled.
     */
    override fun handleOnBackPressed() {
        when (mode) {
            0 -> {
                fragment.resetState()
                val adapter = fragment.adapter!!
                adapter.d()
                fragment.refreshSaveState()
            }
            else -> {

                val builder = e_2(ContextThemeWrapper(fragment.activity, 2131951910))
                builder.i(2131886288)
                builder.e(2131886287)
                // Listener mode 0 restores the original shortlist and mode 1 saves the edited one,
                // as ShortlistDialogListener expects.
                builder.f(2131886159, ShortlistDialogListener(fragment, 0))
                builder.g(2131886162, ShortlistDialogListener(fragment, 1))
                (builder.f as h_2).l = true
                builder.j()
            }
        }
    }

}
