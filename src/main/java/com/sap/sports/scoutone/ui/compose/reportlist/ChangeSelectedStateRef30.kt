/*
 * Function object that passes the given Boolean MutableState straight to
 * receiver.changeSelectedState.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import androidx.compose.runtime.MutableState
import app.reportlist.ReportListViewModel

class ChangeSelectedStateRef30(private val receiver: ReportListViewModel) : (MutableState<Boolean>) -> Unit {
    override fun invoke(p0: MutableState<Boolean>) { receiver.changeSelectedState(p0) }
}
