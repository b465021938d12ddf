package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.U_2
import androidx.compose.material.L0_2
import androidx.compose.material.M0_2
import androidx.compose.material.N0_2
import androidx.compose.runtime.i
import androidx.compose.runtime.m_2
import androidx.compose.ui.text.style.h_2
import app.reportlist.ScoutingRequestViewModel

/**
 * Button label showing the home team name in the current typography's `l` style.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentHomeName(
    private val model: ScoutingRequestViewModel,
) : (U_2, i, Int) -> Unit {
    override fun invoke(
        scope: U_2,
        composer: i,
        changed: Int,
    ) {
        // The early return can only happen when bit 0x10 is set and bits 0x40 and 0x01 are clear,
        // and `x()` also returns true. For example, 0x10 qualifies, but 0x11 and 0x50 do not.
        if ((changed and 0x51) == 0x10) {
            val skipComposer = composer as m_2
            if (skipComposer.x()) {
                skipComposer.L()
                return
            }
        }
        // A null home team name renders as an empty label rather than failing.
        val text = model.request.homeTeamName.orEmpty()
        val typographyLocal = N0_2.b
        val style = ((composer as m_2).k(typographyLocal) as M0_2).l
        L0_2.b(
            text, null, 0L, 0L, null, null, null, 0L, null, h_2(3), 0L, 2, false, 2, 0, null,
            style, composer, 0, 3120, 54782,
        )
    }
}
