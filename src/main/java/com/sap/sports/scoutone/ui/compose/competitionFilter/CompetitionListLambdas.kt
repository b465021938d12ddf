package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Header row of the competition list, as the content of a lazy list item. */
val competitionListHeader: @Composable LazyItemScope.() -> Unit = { CompetitionListHeaderItem() }

/** Text shown while no competition is selected, as the content of a lazy list item. */
val emptySelectedCompetitionList: @Composable LazyItemScope.() -> Unit = { EmptySelectedCompetitionItem() }
