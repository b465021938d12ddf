/*
 * Empty callback that is passed to detectTapGestures as its onTap handler.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.ui.geometry.Offset

// Tap handler; does nothing.
object CompetitionSelectedItemDragCancel : (Offset)->Unit{
    override fun invoke(offset: Offset) {
    }
}
