/*
 * Fills the selected-competition lazy row. An empty selection shows a single placeholder item.
 * Otherwise the row gets one CompetitionRowItem per selection, keyed through
 * CompetitionKeySelector and given no content type.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import android.graphics.Bitmap

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class SelectedCompetitionRowContent(
    private val selectedCompetitions: List<Any>,
    private val defaultLogoBitmap: Bitmap,
    private val toggleSelected: (Any) -> Unit,
    private val loadCompetitionPicture: (String, MutableState<Bitmap?>) -> Unit
): (LazyListScope) -> Unit {
    override fun invoke(lazyRowScope: LazyListScope) {
        // With no selection only the placeholder is emitted, and the return skips the items call.
        if (selectedCompetitions.isEmpty()) {
            lazyRowScope.item { EmptySelectedCompetitionItem() }
            return
        }
        // Keys come from the competitions' ids, so each item keeps its identity and its remembered
        // logo state when the selection changes; lazy list keys must be unique.
        lazyRowScope.items(
            count = selectedCompetitions.size,
            key = ItemKeyLookup(key = CompetitionKeySelector, items = selectedCompetitions),
            contentType = ContentTypeLookup(contentType = NoContentType, items = selectedCompetitions),
            itemContent = { index -> CompetitionRowItem(
                items = selectedCompetitions,
                defaultLogoBitmap = defaultLogoBitmap,
                toggleSelected = toggleSelected,
                loadCompetitionPicture = loadCompetitionPicture
            ).invoke(this, index) }
        )
    }
}
