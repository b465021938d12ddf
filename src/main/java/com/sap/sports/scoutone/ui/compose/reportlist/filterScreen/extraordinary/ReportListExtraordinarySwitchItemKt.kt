/*
 * Draws one full-width row holding a bold label and a Material switch that shows the given toggle
 * state. The switch does not hold its own state: any toggle only calls onToggle, so the caller
 * must flip the value it passes back in as toggleValue.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.extraordinary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import theme.ScoutColors
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.sap.sports.scoutone.R

@Composable
fun ReportListExtraordinarySwitchItem(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = ScoutColors.color(R.color.swissBlueDark),
    toggleValue: Boolean,
    onToggle: () -> Unit
) {
    // The accompanist AppCompatTheme builds a MaterialTheme from the Android AppCompat theme, so
    // the body1 typography below comes from that theme.
    AppCompatTheme {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 1f weight gives the label all width the switch leaves over, so a long label is
            // cut with an ellipsis after two lines and does not push the switch off the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.body1
            )

            // The callback is remembered per onToggle instance and drops the Boolean the switch
            // reports, so every user toggle becomes one plain onToggle call. The test tag lets UI
            // tests find this switch.
            Switch(
                checked = toggleValue,
                onCheckedChange = remember(onToggle) { { onToggle() } },
                modifier = Modifier.testTag("extraordinarySwitch"),
                colors = SwitchDefaults.colors(uncheckedThumbColor = ScoutColors.color(R.color.white))
            )
        }
    }
}
