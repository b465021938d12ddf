package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.sap.sports.scoutone.tagging.TagAssignment
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.ReportListExtraordinaryChip
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip

/**
 * [LazyListScope] content block that renders an extraordinary chip when [showExtraordinary]
 * is set, followed by a [FilterChip] for each of the given [tagAssignments].
 *
 * Item keys are based on [TagAssignment.tag].
 */
internal class TagsRowContent(
    private val showExtraordinary: Boolean,
    private val tagAssignments: List<TagAssignment>?,
    private val textExtraordinary: String,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The extraordinary chip is added before the tags, so it always sits first in the row.
        if (showExtraordinary) {
            scope.item {
                ReportListExtraordinaryChip(textExtraordinary)
            }
        }
        // A null list adds no tag chips. Tags are item keys, so each tag must appear only once in
        // the list.
        tagAssignments?.let { tags ->
            scope.items(tags, key = { it.tag }) {
                FilterChip(label = it.tag, selected = false)
            }
        }
    }
}
