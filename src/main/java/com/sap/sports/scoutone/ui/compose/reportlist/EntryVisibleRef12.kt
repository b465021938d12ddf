/*
 * Stateless function object that hands its flag, selection mode and RemainingFilterCounter
 * unchanged to SelectionModeLogic.tryConsumeCount and returns that Boolean.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import app.filter.RemainingFilterCounter
import app.reportlist.SelectionModeLogic
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode

class EntryVisibleRef12 : (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean {
    override fun invoke(p0: Boolean, p1: ReportListSelectionMode, p2: RemainingFilterCounter): Boolean =
        SelectionModeLogic.tryConsumeCount(p0, p1, p2)
}
