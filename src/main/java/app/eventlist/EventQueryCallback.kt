package app.eventlist

import app.scout.EventListSnapshot
import app.task.Callback
import com.sap.sports.scoutone.application.fragment.EventListFragment

/**
 * Receives the result of an event query for [fragment]: a changed list replaces the shown one,
 * then [onLoaded] learns whether the query succeeded.
 */
class EventQueryCallback(val fragment: EventListFragment, val onLoaded: (Boolean) -> Unit) : Callback {
    override fun onStarted() {}

    override fun onSuccess(result: Any?) {
        val snapshot = result as EventListSnapshot?
        if (snapshot?.events != null && (fragment.eventList == null || snapshot.changed != false)) {
            fragment.eventList = snapshot.events
            fragment.adapter.setEventList(snapshot.events)
            fragment.adapter.notifyDataSetChanged()
        }
        onLoaded(true)
    }

    override fun onFailure(exception: Exception?) {
        onLoaded(false)
    }
}
