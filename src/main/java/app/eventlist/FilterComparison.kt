package app.eventlist

import com.sap.sports.scoutone.eventList.EventFilter

/**
 * Compares two event filters by their scouting flag and their set of selected competitions.
 */
object FilterComparison
{
    fun isSameFilter( oldFilter: EventFilter, newFilter: EventFilter ) : Boolean
    {
        // Containment in both directions compares competitions as sets, so order and duplicates
        // are ignored: [1,2] equals [2,1,1].
        return oldFilter.includeScoutingEvents == newFilter.includeScoutingEvents &&
               oldFilter.selectedCompetitionIds.containsAll( newFilter.selectedCompetitionIds ) &&
               newFilter.selectedCompetitionIds.containsAll( oldFilter.selectedCompetitionIds )
    }
}
