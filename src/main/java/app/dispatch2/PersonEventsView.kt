package app.dispatch2

import com.sap.sports.scoutone.eventList.EventList

/**
 * The list of a person's or team's events as the event fetch (CallbackDispatcher kind 6) reaches
 * it: PersonEventListFragment.
 */
interface PersonEventsView {
    fun showLoading()

    fun showEventList(eventList: EventList?)

    fun showEmptyState()
}
