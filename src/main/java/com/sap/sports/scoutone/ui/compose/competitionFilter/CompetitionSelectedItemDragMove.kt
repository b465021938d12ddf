/*
 * Empty suspend callback that is given to detectTapGestures as onPress, so a press runs no code of
 * its own.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

// Press handler; does nothing.
object CompetitionSelectedItemDragMove : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
    }
}
