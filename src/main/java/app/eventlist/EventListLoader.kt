package app.eventlist

import app.account.BackendClient
import app.account2.CachedAccount
import app.competition.parse.CompetitionHeader
import app.dispatch2.CallbackDispatcher
import app.sync.SyncTask
import app.util.DateTimeUtil
import app.work.EventStore
import com.sap.sports.mobile.android.network.ex.ProcessingException
import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.eventList.EventList
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Task loading the data for one of the lists of events.
 */
class EventListLoader
/**
 * Creates the task.
 *
 * @param account    The account to load from.
 * @param ownerId    Id of the team or player whose events are loaded.
 * @param listener   The completion dispatcher of the task.
 * @param kind       1 for a team list, otherwise a player list.
 */
(account: CachedAccount, val ownerId: String, listener: CallbackDispatcher?, val kind: Int) : SyncTask(
    account,
    if(kind == 1) "TeamEventList-$ownerId" else "PlayerEventList-$ownerId",
    listener,
    1
) {
    /** Start of the requested date range.  */
    val startDate: String

    /** End of the requested date range.  */
    val endDate: String

    // The range is fixed when the task is built, so running it later still requests these dates.
    init {
        startDate = DateTimeUtil.formatCompactDate(AppController.getPastTime())
        endDate = DateTimeUtil.formatCompactDate(AppController.getAheadTime())
    }

    @Throws(ProcessingException::class, UnsupportedEncodingException::class, JSONException::class)
    override fun fetchRemoteObject(): BusinessObject {

        val json: JSONObject

        // Compose different requests depending on the type of list we build
        when (kind) {
            // Kind 0 queries by playerId, and every other kind queries by teamId. The task name,
            // however, says "TeamEventList" only for kind 1.
            0 ->
                json =
                    BackendClient.instance.getJsonObject(
                        request, "/sap/sports/sct/api/mobile/v1/service/rest/events" +
                                "?startDate=" + startDate +
                                "&endDate=" + endDate +
                                "&playerId=" + ownerId
                    )
            else ->
                json =
                    BackendClient.instance.getJsonObject(
                        request, "/sap/sports/sct/api/mobile/v1/service/rest/events" +
                                "?startDate=" + startDate +
                                "&endDate=" + endDate +
                                "&teamId=" + ownerId
                    )

        }

        // Parse the result
        return EventList.jsonParser
            .parseObject(
                json,
                CompetitionHeader.forAccount(request as CachedAccount).getCompetitions()
            ) as BusinessObject
    }

    // A null new object leaves the event store untouched.
    override fun onObjectChanged(
        oldObject: BusinessObject?,
        newObject: BusinessObject?
    ) {

        // Register all events and matches inside the store
        if (newObject != null) {
            // The result from fetchRemoteObject is an EventList, and its events and matches are
            // stored under the same account.
            val content = newObject as EventList
            val account = request as CachedAccount
            EventStore.storeEvents(account, content.events)
            EventStore.storeMatches(account, content.matches)
        }
    }
}
