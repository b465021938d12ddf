/*
 * Shows the away team name from the model's request as a centered label of at most two lines, cut
 * with an ellipsis when longer.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.reportlist.ScoutingRequestViewModel

@Suppress("FunctionName")
internal class PlayerSelectionContentAwayName(
    private val model: ScoutingRequestViewModel,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // A null away team name becomes an empty string, so the label renders empty.
        val text = model.request.awayTeamName.orEmpty()
        Text(
            text = text, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2,
            style = MaterialTheme.typography.caption,
        )
    }
}
