/*
 * Suspends while the list animates its scroll to the given index, so it must be called from a
 * coroutine.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.lazy.LazyListState

@Suppress("FunctionName")
internal suspend fun ScrollToAddedItem(state: LazyListState, index: Int) {
    state.animateScrollToItem(index)
}
