/*
 * Holds a report-list team line's inputs as a composable function object; invoking it draws
 * ReportListTeamLine with them.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

internal class ReportListTeamLineContent(
    private val modifier: Modifier,
    private val textColor: Long,
    private val teamLogo: ImageBitmap,
    private val teamName: String,
    private val goals: Int?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // toULong keeps all 64 bits of the Long, so Color gets the packed value unchanged; null
        // goals pass through as score.
        ReportListTeamLine(
            modifier = modifier,
            color = Color(textColor.toULong()),
            teamLogo = teamLogo,
            teamName = teamName,
            score = goals,
        )
    }
}
