/*
 * Passed to detectTapGestures as onDoubleTap, so double taps have no effect.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.ui.geometry.Offset

// Double-tap handler; does nothing.
object CompetitionSelectedItemDragStart : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
    }
}
