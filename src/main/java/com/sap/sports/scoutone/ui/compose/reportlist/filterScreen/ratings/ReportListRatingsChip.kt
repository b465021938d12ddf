/*
 * Draws one rating as a selectable filter chip whose leading content is either the rating's icon
 * or its character, both tinted with the same color. The chip's click is passed on without
 * arguments.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import theme.ScoutColors
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip

@Composable
fun ReportListRatingsChip(
	isSelected: Boolean,
	ratingName: String,
	ratingIconId: Int?,
	ratingCharacter: String?,
	onClick: () -> Unit
) {

	// The same tint is used whether the chip shows an icon or a character, so both kinds of rating
	// look the same.
	val iconColor = ScoutColors.color(R.color.report_list_scaled_rating_color)

	FilterChip(
		isSelected = isSelected,
		// the chip reports two values on click; only the click itself is forwarded
		onClick = remember(onClick) {
			{ _, _ ->
				onClick()
			}
		},
		text = ratingName,
		contentDescriptionText = ratingName,
		content = {
			if (ratingIconId != null) {
				// The icon wins when both an icon and a character are given. When both are null,
				// the chip shows only its text.
				Icon(
					painter = painterResource(ratingIconId),
					contentDescription = null,
					tint = iconColor
				)
			} else if (ratingCharacter != null) {
				Text(
					text = ratingCharacter,
					color = iconColor
				)
			}
		},
	)

}
