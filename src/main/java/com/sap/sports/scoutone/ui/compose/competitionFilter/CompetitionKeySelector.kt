package com.sap.sports.scoutone.ui.compose.competitionFilter

import competitionfilter.CompetitionItem
import competitionfilter.CompetitionWithoutLogo

// Item key for the lazy row: the competition's id, or 1 for any other entry.
internal object CompetitionKeySelector: (Any) -> Any {
    /**
     * Ids keep a competition's slot and remembered state stable when the list changes.
     */
    override fun invoke(competition: Any): Any = when (competition) {
        is CompetitionItem -> competition.id
        is CompetitionWithoutLogo -> competition.id
        else -> 1
    }
}
