package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Only a long press changes the selection; double tap, press and tap are ignored.
suspend fun PointerInputScope.CompetitionSelectedItemDragHandler(onSelectionChanged: (Any) -> Unit,item:Any) {
    // Arguments bind by position as onDoubleTap, onLongPress, onPress, onTap. Reordering them
    // changes which gesture selects.
    detectTapGestures(CompetitionSelectedItemDragStart,CompetitionSelectedItemSelect(onSelectionChanged,item),CompetitionSelectedItemDragMove,CompetitionSelectedItemDragCancel)
}
