/*
 * Renders the birth-year/age filter: a header with an on/off switch, the current lower and upper
 * values, a RangeSlider, and a summary line. The range state lives in BirthYearViewModel, and the
 * slider reads sliderOffset from it. On every drag step the slider writes minAge, maxAge and
 * sliderOffset, then calls updateLabels so the summary text can use the new minAgeLabel and
 * maxAgeLabel. The enabled flag comes from the caller, which must flip it after toggleEnabled for
 * the switch and slider to change. onSliderUpdateFinished fires when a drag ends, so the caller
 * can react once per drag rather than on each step.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.age

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.sap.sports.scoutone.R
import theme.ScoutColors
import app.reportlist.BirthYearViewModel

/**
 * RangeSlider in compose material is marked experimental, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReportListAgeFilterSlider(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    sliderModel: BirthYearViewModel,
    toggleEnabled: () -> Unit,
    onSliderUpdateFinished: () -> Unit,
) {
    val whiteLabelColor = ScoutColors.color(R.color.SecondaryColor)

    // The thumb and the active track share one color, while a disabled thumb uses another, so the
    // disabled state is visible.
    val sliderColors: SliderColors = SliderDefaults.colors(
        thumbColor = ScoutColors.color(R.color.DarkGreyColor),
        disabledThumbColor = ScoutColors.color(R.color.LightBlueColor),
        activeTrackColor = ScoutColors.color(R.color.DarkGreyColor),
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

        AppCompatTheme {
            // Age and enable
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = LocalContext.current.getString(R.string.report_list_filter_birth_year_age),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = whiteLabelColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
                // The new value passed to onCheckedChange is ignored: the switch always shows
                // `enabled` as given. remember keyed on toggleEnabled keeps one lambda instance
                // across recompositions while the callback is unchanged.
                Switch(
                    checked = enabled,
                    onCheckedChange = remember(toggleEnabled) {
                        { _: Boolean ->
                            toggleEnabled()
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                    colors = SwitchDefaults.colors(
                        uncheckedThumbColor = ScoutColors.color(R.color.LightBlueColor),
                    ),
                )
            }

            // Year min and max
            Box(modifier = Modifier.fillMaxWidth()) {
                // The two corner texts show the raw integer minAge and maxAge, not the computed
                // labels shown in the summary below.
                Text(
                    text = sliderModel.minAge.value.toString(),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = whiteLabelColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
                Text(
                    text = sliderModel.maxAge.value.toString(),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    color = whiteLabelColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                // Each step picks the smaller truncated end for minAge and the larger for maxAge,
                // so minAge never exceeds maxAge even if the range arrives reversed. For example,
                // 1998.7..2003.2 gives minAge 1998 and maxAge 2003. sliderOffset keeps the
                // unrounded floats, so the thumbs move freely between whole values. The allowed
                // range runs from startYear to endYear.
                RangeSlider(
                    value = sliderModel.sliderOffset.value,
                    onValueChange = {
                        sliderModel.minAge.value = (if (it.start.toInt() <= it.endInclusive.toInt()) it.start else it.endInclusive).toInt()
                        sliderModel.maxAge.value = (if (it.endInclusive.toInt() >= it.start.toInt()) it.endInclusive else it.start).toInt()
                        sliderModel.sliderOffset.value = it
                        sliderModel.updateLabels()
                    },
                    valueRange = sliderModel.startYear.toFloat()..sliderModel.endYear.toFloat(),
                    onValueChangeFinished = remember(onSliderUpdateFinished) {
                        {
                            // Called once after the user lifts the thumb; remember keeps the
                            // wrapper lambda stable while onSliderUpdateFinished is unchanged.
                            onSliderUpdateFinished()
                        }
                    },
                    colors = sliderColors,
                    enabled = enabled
                )
            }

            Box(modifier = Modifier.fillMaxWidth()) {
                // Joins the two labels with " - " and appends a fixed " years" that is not a
                // string resource. For example, labels "20" and "25" give "20 - 25 years". The
                // labels are whatever updateLabels last computed.
                Text(
                    text = sliderModel.minAgeLabel + " - " + sliderModel.maxAgeLabel + " years",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 4.dp),
                    color = whiteLabelColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    }
}
