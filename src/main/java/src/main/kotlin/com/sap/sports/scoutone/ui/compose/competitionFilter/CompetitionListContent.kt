/*
 * Builds the LazyList content for the competition list. Each filtered entry becomes a section
 * header, a competition row with a logo, or a row with a tinted placeholder icon. Logo loading,
 * favorite toggling and the last-in-group check come in as callbacks, so the only state held here
 * is each item's remembered logo.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import filteritems.CompetitionItem
import filteritems.CompetitionSection
import filteritems.CompetitionWithoutLogo

fun viewmodel_CompetitionListContent(
  filteredCompetitions: kotlin.collections.List<kotlin.Any>,
  defaultLogoBitmap: android.graphics.Bitmap,
  toggleFavorite: (kotlin.Any) -> kotlin.Unit,
  checkLastGroupEntry: (kotlin.Int) -> kotlin.Boolean,
  loadCompetitionPicture: (kotlin.String, androidx.compose.runtime.MutableState<android.graphics.Bitmap?>) -> kotlin.Unit,
): (LazyListScope) -> kotlin.Unit {
	return@viewmodel_CompetitionListContent local@ { p0: LazyListScope ->
		if (filteredCompetitions.isEmpty()) {
			// An empty list gets one placeholder item, and the indexed pass below then adds
			// nothing.
			p0.item(content = emptyCompetitionListContent)
		}
		p0.itemsIndexed(filteredCompetitions) { index, item ->
			when (item) {
				is CompetitionSection -> {
					// Only the header at index 0 passes false as the second argument, while later
					// headers use the default.
					if (index == 0) {
						SectionHeader(item, false)
					} else {
						SectionHeader(item)
					}
				}
				is CompetitionItem -> {
					// Remembered per item slot, so a loaded bitmap survives recomposition.
					val logo = remember { mutableStateOf<Bitmap?>(null) }
					val logoUrl = item.logoUrl
					if (logoUrl != null) {
						// Runs on every composition while the item has a URL, and is handed the
						// state it should fill.
						loadCompetitionPicture(logoUrl, logo)
					}
					// fall back to the default logo until a picture is loaded
					if (logo.value == null || item.logoUrl == null) {
						logo.value = defaultLogoBitmap
					}
					// Non-null here, because the branch above replaces any null with the default
					// bitmap.
					val bitmap = logo.value!!
					CompetitionRow(item, bitmap.asImageBitmap(), toggleFavorite)
					// The entry that the callback marks as last of its group gets no divider.
					if (!checkLastGroupEntry(index)) {
						Divider(color = colorResource(2131099791), thickness = 1.dp)
					}
				}
				is CompetitionWithoutLogo -> {
					// Fetched, tinted and rasterized on each composition, and these rows never get
					// a divider.
					val drawable = ContextCompat.getDrawable(LocalContext.current, 2131230944)!!
					val wrapped = DrawableCompat.wrap(drawable)
					wrapped.setTint(ContextCompat.getColor(LocalContext.current, 2131099673))
					val bitmap = wrapped.toBitmap()
					CompetitionRow(item, bitmap.asImageBitmap(), toggleFavorite)
				}
				else -> {}
			}
		}
	}
}
