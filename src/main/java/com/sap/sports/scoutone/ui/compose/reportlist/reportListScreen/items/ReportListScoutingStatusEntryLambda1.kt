package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composer

/* Empty composable content of the scouting status entry */
object ReportListScoutingStatusEntryLambda1 : Function2<Composer, Int, kotlin.Unit> {
    /**
     * Draws nothing. The changed flags only decide whether the group can be skipped.
     */
    override fun invoke(composer : Composer, changed : Int) {
        // Nothing to draw; skip the group when the inputs did not change
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
