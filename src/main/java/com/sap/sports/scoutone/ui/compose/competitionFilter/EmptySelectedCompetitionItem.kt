/*
 * Draws a lazy list row with one centered grey message that is read from a string resource.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.sap.sports.scoutone.R
import theme.ScoutColors

@Composable
fun LazyItemScope.EmptySelectedCompetitionItem() {
    Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.TopStart) {
        val text: String = LocalContext.current.getString(R.string.competition_filter_no_item_selected)
        // align(Center) overrides the box's TopStart alignment for this text. The test tag lets UI
        // tests find the row.
        Text(text = text, modifier = Modifier.align(Alignment.Center).testTag("Empty Selected CompetitionList"),
        color = ScoutColors.color(R.color.MainLightGreyColor))
    }
}
