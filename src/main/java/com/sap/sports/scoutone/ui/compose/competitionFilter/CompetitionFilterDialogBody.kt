/*
 * Callable wrapper that renders CompetitionFilterDialogContent with the stored model and close
 * callback, so the dialog body can be passed as a value.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.runtime.Composable
import app.reportlist.CompetitionFilterViewModel
import com.sap.sports.scoutone.eventList.EventFilter

class CompetitionFilterDialogBody(
    private val model: CompetitionFilterViewModel,
    private val closeDialog: (Boolean, EventFilter) -> Unit
) {
    @Composable
    operator fun invoke() {
        CompetitionFilterDialogContent(model, closeDialog)
    }
}
