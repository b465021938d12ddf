/*
 * Shows the home team name from the model's request inside a row, centered, on at most two lines,
 * and ending in an ellipsis when longer.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.reportlist.ScoutingRequestViewModel

/**
 * Button label showing the home team name in the current typography's caption style.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentHomeName(
    private val model: ScoutingRequestViewModel,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // A null home team name falls back to an empty string, so the button shows an empty label
        // instead of failing.
        val text = model.request.homeTeamName.orEmpty()
        Text(
            text = text, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2,
            style = MaterialTheme.typography.caption,
        )
    }
}
