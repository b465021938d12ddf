package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.c_2

/**
 * Re-runs RequestAdditionalInfoSection with the same captured state, list and flags, using the
 * composer it is handed.
 */
internal class AdditionalInfoSectionUpdate (
    private val comment: MutableState<String?>,
    private val commentOnClick: () -> Unit,
    private val ticketStatus: MutableState<Pair<String, String?>?>,
    private val ticketStatusList: List<Pair<String, String?>>,
    private val changed: Int,
    private val defaultFlags: Int,
) : kotlin.Function2<Composer?, Int, kotlin.Unit> {
    /**
     * p1 is ignored; the stored changed value always goes on with its lowest bit set.
     */
    public override operator fun invoke(
        p0: Composer?,
        p1: Int
    ) {
        RequestAdditionalInfoSection(
            comment,
            commentOnClick,
            ticketStatus,
            ticketStatusList,
            p0,
            c_2.D(changed or 0x1),
            defaultFlags
        )
    }
}
