/*
 * Confirms the dialog. If the pending filter differs from the original, its competition ids and
 * scouting flag are written onto the original object, which is then persisted. The dialog closes
 * either way.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import app.reportlist.CompetitionFilterViewModel
import com.sap.sports.scoutone.eventList.EventFilter

class ConfirmFilterAction(
    private val model: CompetitionFilterViewModel,
    private val closeDialog: (Boolean, EventFilter) -> Unit
) : () -> Unit {
    override fun invoke() {
        val pendingFilter = model.pendingFilter
        val currentFilter = model.originalFilter
        if (!EventFilter.isSameFilter(pendingFilter, currentFilter)) {
            /* Copy the pending selection onto the current filter in place and persist it. */
            currentFilter.selectedCompetitionIds = pendingFilter.selectedCompetitionIds
            currentFilter.includeScoutingEvents = pendingFilter.includeScoutingEvents
            model.persistFilter(currentFilter)
        }
        // applyFilter comes from model.changed rather than the comparison above. originalFilter
        // already holds any copied values because it was changed in place.
        closeDialog(
            /* applyFilter = */ model.changed,
            /* filter = */  model.originalFilter
        )

    }
}
