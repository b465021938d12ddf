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
 * Button label showing the away team name, styled exactly like the home label.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentAwayName(
    private val model: ScoutingRequestViewModel,
) : (U_2, i, Int) -> Unit {
    override fun invoke(
        scope: U_2,
        composer: i,
        changed: Int,
    ) {
        // Same bit test as the home label: 0x10 must be set and 0x40 and 0x01 clear before `x()`
        // is consulted.
        if ((changed and 0x51) == 0x10) {
            val skipComposer = composer as m_2
            if (skipComposer.x()) {
                skipComposer.L()
                return
            }
        }
        // A null away team name renders as an empty label.
        val text = model.request.awayTeamName.orEmpty()
        val typographyLocal = N0_2.b
        val style = ((composer as m_2).k(typographyLocal) as M0_2).l
        L0_2.b(
            text, null, 0L, 0L, null, null, null, 0L, null, h_2(3), 0L, 2, false, 2, 0, null,
            style, composer, 0, 3120, 54782,
        )
    }
}
