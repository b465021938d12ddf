/*
 * Base fragment that reads an event's ids, type and item from its arguments, attaches an EventInfo
 * view model (by default the parent fragment's) and turns changes in the model's three LiveData
 * streams into calls to the subclass's abstract player loaders. initActivity has to run before
 * loadMatchOrEvent or loadRequest, because both read viewModel and entityId and return early while
 * either is missing. Those loaders push cached data into the LiveData, and the observers
 * registered in initActivity react to it. The isActive flag, cleared in onPause and set again in
 * onResume, makes the observers ignore changes while the fragment is paused.
 */
package com.sap.sports.scoutone.application.fragment.base

import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.minolor.FreeEventCacheKey
import app.lineup.EventInfo
import app.lineup.RequestCache
import app.sync.match.MatchKey
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.match.Match
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.request.ScoutingRequest
import java.util.Objects

abstract class BaseEventFragment : ListenerForwardingFragment() {
    var requestId: String? = null
    var entityId: String? = null
    var eventType: String? = null
    /**
     * Stays null until initActivity calls initViewModel; every other method dereferences it with
     * !!.
     */
    @JvmField var viewModel: EventInfo? = null
    /** The view model of the match shown, under the name the lineup code uses. */
    val matchInfo: EventInfo
        get() = viewModel!!
    var matchItem: MatchItem? = null
    var freeEventItem: FreeEventItem? = null
    @get:JvmName("isActiveFlag") @set:JvmName("setActiveFlag") var isActive: Boolean = true

    open fun initViewModel() {
        viewModel = ViewModelProvider(requireParentFragment())[EventInfo::class.java]
    }

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
        super.initActivity()
        val bundle = getArguments()
        requestId = if (bundle == null) null else bundle.getString("requestId")
        // With no "eventId" argument the request id is used, so arguments holding only requestId
        // "R1" give entityId "R1".
        var eventId: String? = if (bundle == null) null else bundle.getString("eventId")
        if (eventId == null) {
            eventId = requestId
        }
        entityId = eventId
        eventType = if (bundle == null) null else bundle.getString("eventType")
        // Only "MATCH" and "SCOUTING_EVENT" read an item, and each casts to its own type; any
        // other type leaves both items null.
        if ("MATCH" == eventType) {
            matchItem = bundle?.getSerializable("eventOrMatchItem") as MatchItem?
        } else if ("SCOUTING_EVENT" == eventType) {
            freeEventItem =
                bundle?.getSerializable("eventOrMatchItem") as FreeEventItem?
        }
        // Must come before the account check and the observers below, which dereference viewModel.
        initViewModel()
        // A shared model that already has an account keeps it.
        if (viewModel!!.account == null) {
            viewModel!!.account = account
        }
        // The number tags the stream for EventObserver: 0 is match data, 1 is event data and 2 is
        // request data.
        viewModel!!.matchData.observe(viewLifecycleOwner, EventObserver<Match?>(this, 0))
        viewModel!!.eventData.observe(viewLifecycleOwner, EventObserver<MinoLor?>(this, 1))
        viewModel!!.requestData.observe(viewLifecycleOwner, EventObserver<ScoutingRequest?>(this, 2))
    }

    /**
     * Loads by the model's entityId; the fragment's entityId is only checked for null. The match
     * branch sets the value directly, while the event branch posts it to the main thread. A load
     * that returns null leaves the current value untouched.
     */
    fun loadMatchOrEvent() {
        if (viewModel == null) return
        if (account == null || entityId == null) return
        if (viewModel!!.isMatch) {
            val key = MatchKey.find(account, Objects.requireNonNull<String>(viewModel!!.entityId))
            val data: Match? = key.load() as Match?
            if (data != null) {
                viewModel!!.matchData.value = data // updates UI
            }
        } else if (viewModel!!.isEvent) {
            val key =
                FreeEventCacheKey.loadOrCreate(account, Objects.requireNonNull<String>(viewModel!!.entityId))
            val data: MinoLor? = key.load() as MinoLor?
            if (data != null) {
                viewModel!!.eventData.postValue(data) // updates UI
            }
        }
    }

    fun loadRequest() {
        if (viewModel == null) return
        if (account == null || entityId == null) return
        // Unlike loadMatchOrEvent, a null result is stored too, which clears the request shown.
        val request: ScoutingRequest? = RequestCache.fromDatabase(account).findRequestById(entityId)
        viewModel!!.requestData.value = request // updates UI
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        // Adds an observer to any stream that reports no active one; tags 3, 4 and 5 are routed
        // like 2, 0 and 1.
        if (!viewModel!!.requestData.hasActiveObservers()) {
            viewModel!!.requestData.observe(viewLifecycleOwner, EventObserver<ScoutingRequest?>(this, 3))
        }
        if (!viewModel!!.matchData.hasActiveObservers()) {
            viewModel!!.matchData.observe(viewLifecycleOwner, EventObserver<Match?>(this, 4))
        }
        if (!viewModel!!.eventData.hasActiveObservers()) {
            viewModel!!.eventData.observe(viewLifecycleOwner, EventObserver<MinoLor?>(this, 5))
        }
    }

    abstract fun loadEventPlayers()

    abstract fun loadRequestPlayers()

    /**
     * Ignores the value and dispatches only on the tag, so match and event changes both reach
     * loadEventPlayers, and request changes reach loadRequestPlayers; unknown tags do nothing.
     */
    private inner class EventObserver<T>(private val fragment: BaseEventFragment, private val i: Int) :
        Observer<T> {
        override fun onChanged(value: T) {
            if (!fragment.isActive) return
            when (i) {
                0, 4 -> fragment.loadEventPlayers()
                1, 5 -> fragment.loadEventPlayers()
                2, 3 -> fragment.loadRequestPlayers()
                else -> {}
            }
        }
    }
}
