/*
 * Composes the competition filter dialog from the model's filter screen and a done button. The
 * button's click runs ConfirmFilterAction, and the shared doneEnabled state drives both its
 * enabled flag and its label colour.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.reportlist.CompetitionFilterViewModel
import com.sap.sports.scoutone.eventList.EventFilter

/**
 * Dialog body — the filter UI on top, below it a 62 dp row holding the done button
 * at its end with a 12 dp trailing inset.
 */
class CompetitionFilterDialogContentLayout(
    private val model: CompetitionFilterViewModel,
    private val doneEnabled: State<Boolean?>,
    private val closeDialog: (Boolean, EventFilter) -> Unit
) {
    /**
     * doneEnabled.value is read during composition, so a change to that state recomposes the
     * button and its label.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            Box(modifier = Modifier.fillMaxWidth()) {
                CompetitionFilterScreen(model)
            }
            Box(modifier = Modifier.height(62.dp).fillMaxWidth()) {
                // A fresh ConfirmFilterAction is built on each recomposition. Its enabled flag
                // turns a null state into false.
                TextButton(
                    onClick = ConfirmFilterAction(model, closeDialog),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp)
                        .testTag("Done Button"),
                    enabled = doneEnabled.value ?: false
                ) {
                    // The label gets the same state, so its colour follows the button's enabled
                    // flag.
                    DoneButtonLabel(doneEnabled)
                }
            }
        }
    }
}
