/*
 * Draws the heading row of the competition filter list: a 20 dp gap, then one full-width text
 * band. The label comes from a string resource and the font size from textSize(). It takes no
 * parameters, so every call draws the same row.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.sports.scoutone.R
import theme.ScoutColors
import dimens.textSize

@Composable
fun LazyItemScope.CompetitionListHeaderItem() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(20.dp))
        // The label is read through the composition's current Context on every recomposition.
        val text: String = LocalContext.current.getString(R.string.competition_filter_list_header)
        val textFontSize: Float = textSize()
        // The background is applied before the padding, so the colored band covers the padding
        // too: 16 dp above and below and 10 dp at each side of the text. A label longer than two
        // lines ends in an ellipsis.
        Text(text = text, modifier = Modifier.fillMaxWidth().background(ScoutColors.color(R.color.loginTextFieldBackground), RectangleShape).padding(horizontal = 10.dp, vertical = 16.dp),
            color = ScoutColors.color(R.color.loginTextFieldPlaceholder),
            fontSize = textFontSize.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2)
    }
}
