/*
 * Stateless function object that hands all five arguments, order unchanged, to
 * SelectionModeLogic.resolveSelectionMode and returns its result; no instance holds any state.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import androidx.compose.runtime.MutableState
import app.reportlist.SelectionModeLogic
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode

class DetectFilterModeRef8 : (MutableState<Boolean>, ReportListSelectionMode, Boolean, Int, Int) -> ReportListSelectionMode {
    override fun invoke(p0: MutableState<Boolean>, p1: ReportListSelectionMode, p2: Boolean, p3: Int, p4: Int): ReportListSelectionMode =
        SelectionModeLogic.resolveSelectionMode(p0, p1, p2, p3, p4)
}
