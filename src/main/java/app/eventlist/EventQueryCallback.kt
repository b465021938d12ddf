package app.eventlist

import app.dispatch2.CallbackDispatcher
import app.task.Callback
import com.sap.sports.scoutone.application.fragment.EventListFragment

/**
 * Receives the result of an event query for [fragment]: the events list's own handling
 * (CallbackDispatcher kind 3: busy flag, new or changed list, offline or error state), then
 * [onLoaded] learns whether the query succeeded.
 */
class EventQueryCallback(val fragment: EventListFragment, val onLoaded: (Boolean) -> Unit) : Callback {
    private val dispatcher = CallbackDispatcher(3, fragment)

    override fun onStarted() = dispatcher.onStarted()

    override fun onSuccess(result: Any?) {
        dispatcher.onSuccess(result)
        onLoaded(true)
    }

    override fun onFailure(exception: Exception) {
        dispatcher.onFailure(exception)
        onLoaded(false)
    }
}
