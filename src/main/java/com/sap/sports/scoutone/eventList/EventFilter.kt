/*
 * Keeps the event list filter, competition ids plus a scouting flag, as a business object using
 * one constant for id, type and persistence type.
 */
package com.sap.sports.scoutone.eventList

import com.sap.sports.mobile.android.persistence.BusinessObject

data class EventFilter(

    var selectedCompetitionIds: MutableList<String>,

    var includeScoutingEvents: Boolean = false
) : BusinessObject {

    override fun getObjectId(): String = ENTITY_TYPE
    override fun getObjectType(): String = ENTITY_TYPE
    override fun getPersistenceType(): String = ENTITY_TYPE

    fun isInitial() = selectedCompetitionIds.isEmpty() && !includeScoutingEvents

    fun reset() {
        // Assigns a new list instead of clearing, so a list obtained earlier keeps its contents.
        selectedCompetitionIds = ArrayList()
        includeScoutingEvents = false
    }

    companion object {
        const val ENTITY_TYPE = "EventFilter"
        private const val serialVersionUID = 1184264L

        fun isSameFilter(oldFilter: EventFilter, newFilter: EventFilter): Boolean =
            app.eventlist.FilterComparison.isSameFilter(oldFilter, newFilter)
    }
}
