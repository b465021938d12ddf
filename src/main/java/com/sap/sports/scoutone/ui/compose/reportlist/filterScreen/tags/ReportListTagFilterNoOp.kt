/*
 * A shared stateless handler that ignores the selection state it receives, so clicks change
 * nothing.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags

import androidx.compose.runtime.MutableState

object ReportListTagFilterNoOp : (MutableState<Boolean>) -> Unit {
    override fun invoke(it: MutableState<Boolean>) {
        // do nothing
    }
}
