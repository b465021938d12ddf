/*
 * Draws the filter screen's top and bottom bars as two stateless composables. The top bar has a
 * close icon and a reset icon, and the bottom bar has one button whose label includes a report
 * count. Each click goes straight to a lambda from the caller, so the caller owns dismissing,
 * resetting and moving on. The count only changes when the caller recomposes with a new
 * reportCount.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.sap.sports.scoutone.R
import theme.ScoutColors

@Composable
fun FilterScreenBottomBar(
    modifier: Modifier = Modifier,
    reportCount: Int,
    onButtonClick: () -> Unit,
) {
    val backgroundColor = ScoutColors.color(R.color.SecondaryColor)
    // The button colors are built on each composition and passed to the Button; contentColor sets
    // the color of the label text.
    val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = ScoutColors.color(2131099697),
        contentColor = ScoutColors.color(R.color.PrimaryDarkColor),
    )

    // AppCompatTheme from the accompanist library gives the Material components inside it theme
    // values taken from the context's AppCompat theme.
    AppCompatTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(vertical = 8.dp, horizontal = 8.dp)
        ) {
            Button(
                onClick = onButtonClick,
                colors = buttonColors,
            ) {
                // The label is the localized string followed by the count in parentheses. For
                // example, reportCount 12 gives "<view_reports text> (12)"; the parentheses and
                // number are not part of the string resource.
                Text(
                    text = stringResource(id = R.string.view_reports) + " ($reportCount)",
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }
    }
}

/**
 * The close icon calls dismissScreen and the refresh icon calls resetChangedFilter; this bar does
 * nothing else on click.
 */
@Composable
fun ReportListFilterTopBar(
    dismissScreen: () -> Unit,
    resetChangedFilter: () -> Unit
) {
    val backgroundColor = ScoutColors.color(R.color.PrimaryDarkColor)
    TopAppBar(
        title = {
            Text(text = stringResource(id = R.string.filter))
        },
        navigationIcon = {
            IconButton(onClick = dismissScreen) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = resetChangedFilter) {
                Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
            }
        },
        backgroundColor = backgroundColor
    )
}
