/*
 * Bundles the selected list's inputs into a composable function object that, when invoked,
 * forwards them unchanged to SelectedCompetitionList.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable

import android.graphics.Bitmap

/**
 * Every field is a fixed val, so a changed selection or lastAddIndex needs a new instance to be
 * shown.
 */
internal class SelectedCompetitionListContent(
    private val selectedCompetitions: List<Any>,
    private val lastAddIndex: Int,
    private val toggleSelected: (Any) -> Unit,
    private val resetFilter: () -> Unit,
    private val loadCompetitionPicture: (String, MutableState<Bitmap?>) -> Unit
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SelectedCompetitionList(
            selectedCompetitions = selectedCompetitions,
            lastAddIndex = lastAddIndex,
            toggleSelected = toggleSelected,
            resetFilter = resetFilter,
            loadCompetitionPicture = loadCompetitionPicture
        )
    }
}
