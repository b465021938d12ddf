/*
 * Draws the filter screen's bottom bar: a bold one-line count text and a rounded button in a
 * full-width row on an elevated surface. The constructor holds all inputs and invoke renders them.
 * The button's label comes from FilterScreenBottomBarLambda.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors as m_2
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.ScoutColors

/**
 * textColor must hold a packed Compose Color value (the bits of Color.value), because it becomes a
 * Color through toULong rather than being read as an ARGB int.
 */
internal class FilterScreenBottomBarContent(
    private val modifier: Modifier, private val counter: Int, private val textColor: Long, private val onButtonClick: () -> Unit, private val buttonColor: m_2)
{
    @Composable
    operator fun invoke() {
        val elevation = 10.dp
        // The row goes on a surface with elevation 10 and a background color from resources.
        Surface(color = ScoutColors.colorResource(2131100535), elevation = elevation) {
            // The caller's modifier comes first, and fillMaxWidth is chained after it.
            Row(
                modifier = modifier.then(Modifier.fillMaxWidth()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // counter both chooses the plural form of the quantity string and fills its format
                // argument, so a count of 1 and a count of 5 can select different wordings.
                val results = LocalContext.current.resources.getQuantityString(
                    2131755010, counter, counter
                )
                // Weight 1 gives the text all the width the button leaves over. Long text stays on
                // one line and ends in an ellipsis.
                Text(
                    text = results,
                    modifier = Modifier.weight(1.0F),
                    color = Color(textColor.toULong()),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
                // The button is enabled only for a positive count: counter 0 gives false, counter
                // 3 gives true, and a negative value also disables it.
                val enabled = counter > 0
                // Remembers the click handler until the callback changes
                val onClick = remember(onButtonClick) { { onButtonClick() } }
                Button(
                    onClick = onClick,
                    modifier = Modifier.testTag("ShowResultsButton"),
                    enabled = enabled,
                    shape = RoundedCornerShape(20.dp),
                    colors = buttonColor,
                ) {
                    FilterScreenBottomBarLambda(this)
                }
            }
        }
    }
}
