/*
 * A function object that inverts the boolean state it was given each time it is invoked, for
 * example from false to true.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags

import androidx.compose.runtime.MutableState

class ReportListTagExpandToggle(private val isExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
    }
}
