package app.work

import app.account.Account
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.match.MatchItem

/**
 * Registry of the events and matches last loaded for an account, by event id and match id.
 */
object EventStore {
    private val events = HashMap<String, MutableMap<String, FreeEventItem>>()
    private val matches = HashMap<String, MutableMap<String, MatchItem>>()

    @JvmStatic
    fun storeEvents(account: Account, items: List<FreeEventItem>?) {
        synchronized(events) {
            val map = events.getOrPut(account.accountId) { HashMap() }
            items?.forEach { map[it.eventId] = it }
        }
    }

    @JvmStatic
    fun storeMatches(account: Account, items: List<MatchItem>?) {
        synchronized(matches) {
            val map = matches.getOrPut(account.accountId) { HashMap() }
            items?.forEach { map[it.matchId] = it }
        }
    }
}
