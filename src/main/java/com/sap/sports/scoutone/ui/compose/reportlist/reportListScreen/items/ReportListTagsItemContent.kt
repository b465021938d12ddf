/*
 * Holds a report-list tags row's inputs as a composable function object; invoking it draws
 * ReportListTagsItem with them.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.sports.scoutone.tagging.TagAssignment

internal class ReportListTagsItemContent(
    private val modifier: Modifier,
    private val textExtraordinary: String,
    private val tagAssignments: List<TagAssignment>?,
    private val showExtraordinary: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the tag of each assignment is passed on; a null list stays null rather than
        // becoming empty.
        ReportListTagsItem(
            modifier = modifier,
            textExtraordinary = textExtraordinary,
            tags = tagAssignments?.map { it.tag },
            isVisible = showExtraordinary,
        )
    }
}
