/*
 * Draws the done button's text inside the button's RowScope. It loads the localized label,
 * upper-cases it and shows it bold at 14 sp.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sap.sports.scoutone.R

/** Upper-cased done label — colorDeepDarkBlue when enabled, deepDarkBlue50Percent otherwise. */
@Composable
fun RowScope.DoneButtonLabel(doneEnabled: State<Boolean?>) {
    val context = LocalContext.current
    // Kotlin's uppercase() ignores the device locale.
    val labelText = context.getString(R.string.competition_filter_done_button_label).uppercase()
    // Only exactly true picks the enabled colour. Null and false both give the faded one, matching
    // the button's value ?: false check.
    val doneTextColor = if (doneEnabled.value == true) colorResource(id = R.color.colorDeepDarkBlue)
    else colorResource(id = R.color.deepDarkBlue50Percent)
    Text(
        text = labelText,
        color = doneTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
