/*
 * Shows the event list of one player or one team. initActivity takes the player or team from the
 * fragment arguments, records playerId and teamId, and builds the adapter with a title, known
 * competitions and request ids. onStart shows whatever list is stored for the player, or for the
 * team when there is no player. It then starts fetches for each id present and scrolls to the next
 * item on the first start only. onBroadcast reacts to the actions that createActions registers and
 * redraws through showEventList, which also re-applies the requests.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.Intent
import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import bundles.BundleReader
import app.dispatch2.CallbackDispatcher as FragmentCallback
import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import com.sap.sports.scoutone.application.fragment.base.EventListFragment
import com.sap.sports.scoutone.application.fragment.base.GlobalActions
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.eventList.EventList
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey as DetailedPlayerController
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.team.DetailedTeam
import app.competition.parse.CompetitionHeader as CompetitionListController
import app.competition.parse.ScoutingSyncTask as CompetitionsFetchTask
import app.format.DateFormatter as DateFormats
import app.eventlist.EventListAdapter
import app.eventlist.EventListLoader as EventListFetchTask
import app.eventlist.PlayerEventListRequest as PlayerEventListController
import app.eventlist.TeamEventListSource as TeamEventListController
import kotlin.Pair
import app.persistence.sync.PersistenceViewHelper as DataRegistry
import app.lineup.RequestCache as RequestListController

class PersonEventListFragment : EventListFragment(), app.dispatch2.PersonEventsView {

	/**
	 * Assigned in initActivity; calling showLoading or any other adapter user before that throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var adapter: EventListAdapter

	/** Marks the list busy while the events are fetched. */
	override fun showLoading() {
		adapter.loading = true
	}

	/**
	 * After initActivity at least one of playerId and teamId is non-null; when both are set,
	 * onStart displays the player's list.
	 */
	var playerId: String? = null
	var teamId: String? = null
	var firstStart = true
	/**
	 * This callback goes to a fetch task only when nothing is stored yet for the key.
	 */
	val fetchCallback = FragmentCallback(6, this)

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
		super.initActivity()
		val arguments = arguments

        val player: Player<*>? = if (arguments != null) {
            // API 33 and above read through BundleReader, while older versions use the deprecated
            // getSerializable with the same keys.
            if (Build.VERSION.SDK_INT >= 33) BundleReader.readPlayer(arguments) as Player<*>?
            else arguments.getSerializable("player") as Player<*>?
        } else null
		// A serialized player's personId takes precedence over a plain "playerId" string argument.
		playerId = if (player != null) player.personId else arguments?.getString("playerId")

        val team: DetailedTeam? = if (arguments != null) {
            if (Build.VERSION.SDK_INT >= 33) BundleReader.readTeam(arguments) as DetailedTeam?
            else arguments.getSerializable("team") as DetailedTeam?
        } else null

		teamId = team?.teamId
		if (teamId == null && playerId == null) {
			throw GoBackException("Emergency exit: neither player nor team provided", PersonEventListFragment::class.java, hostActivity)
		}

		adapter = EventListAdapter(account, hostActivity as GlobalActions)

		// Title order: team name, then player first name, then the cached DetailedPlayer's first
		// name; with none of these the adapter keeps no title.
		if (team != null) {
			adapter.setTitle(team.teamName)
		} else if (player != null) {
			adapter.setTitle(player.firstName)
		} else {
			if (playerId != null) (DetailedPlayerController.get(account, playerId!!).getCachedData() as DetailedPlayer?)?.let { adapter.setTitle(it.firstName) }
        }
		(binding.eventListView as RecyclerView).adapter = adapter
		(CompetitionListController.get(account).getData() as List<Competition>?)?.let { competitions -> competitions.forEach { adapter.competitions[it.competitionId] = it } }
		(RequestListController.get(account).getData() as List<ScoutingRequest>?)?.let { requests -> requests.forEach { adapter.requestIds.add(it.entityId) } }
	}

	override fun isCurrentItemAvailable(): Boolean {
		// -1 means no current item, and without an attached context requireContext would throw.
		if (currentPosition != -1 && context != null) {
			// Both times are formatted as days, so the result is true only when the current entry
			// falls on today's day text.
			val time_entry_max = DateFormats.formatDay(requireContext(), ((adapter.dateEntries[currentPosition] as Pair<*, *>).first as Number).toLong())
			val max = DateFormats.formatDay(requireContext(), System.currentTimeMillis())
			return time_entry_max == max
		}
		return false
	}

	override fun hasNextItem(): Boolean = adapter.dateEntries.isNotEmpty()

	override fun onBroadcast(intent: Intent) {
		super.onBroadcast(intent)
		if (isForAccount(intent)) {
			// Intents that fail isRelevant are ignored even when they carry one of the registered
			// actions.
			if (DataRegistry.isRelevant(231, intent)) {
				if ("TeamEventList" == intent.action && teamId != null) {
					if (intent.getStringExtra("teamId") == teamId) {
						showEventList((DataRegistry.get(account, "TeamEventList-" + teamId!!) as TeamEventListController).getData() as EventList?)
					}
				}
				if ("PlayerEventList" == intent.action && playerId != null) {
					if (intent.getStringExtra("personId") == playerId) {
						showEventList((DataRegistry.get(account, "PlayerEventList-" + playerId!!) as PlayerEventListController).getData() as EventList?)
					}
				}
				if ("Request" == intent.action) {
					adapter.setRequests(RequestListController.get(account).getData() as List<ScoutingRequest>?)
				}
				if ("DetailedPlayer" == intent.action && playerId != null) {
					val personId = intent.getStringExtra("personId")
					// A DetailedPlayer broadcast without a personId is treated as affecting every
					// player.
					if ((null == personId) || (personId == playerId)) { // affects us?
						(DetailedPlayerController.get(account, playerId!!).getData() as DetailedPlayer?)?.let {
							adapter.setTitle(it.firstName)
							showEventList((DataRegistry.get(account, "PlayerEventList-" + playerId!!) as PlayerEventListController).getData() as EventList?)
						}
					}
				}
			}
		}
	}

	/**
	 * These four actions match the branches handled in onBroadcast.
	 */
	override fun createActions(): HashSet<String>? {
		val set = HashSet<String>()
		set.add("PlayerEventList")
		set.add("TeamEventList")
		set.add("Request")
		set.add("DetailedPlayer")
		return set
	}

	override fun onStart() {
		super.onStart()
		CompetitionsFetchTask(account, 1).start(4.toByte())
        // teamId!! holds here because initActivity throws when both ids are null.
        val controller = if (playerId != null) {
            DataRegistry.get(account, "PlayerEventList-" + playerId!!) as PlayerEventListController
        } else {
            DataRegistry.get(account, "TeamEventList-" + teamId!!) as TeamEventListController
        }
        showEventList(controller.getData() as EventList?)
		val fetchItem = fetchCallback

		// Populate event list
		if (playerId != null) {
			// The callback is attached only for the first fetch, when nothing is stored; later
			// fetches run with a null callback.
			if (!account.dataStore.has("PlayerEventList-$playerId")) {
				// Player fetches pass 0 as the last argument and team fetches pass 1.
				EventListFetchTask(account, playerId!!, fetchItem, 0).start(4.toByte())
			} else {
				EventListFetchTask(account, playerId!!, null, 0).start(4.toByte())
			}
		}

		// Populate event list
		if (teamId != null) {
			if (!account.dataStore.has("TeamEventList-$teamId")) {
				// When both ids are present both fetches run, although onStart displays only the
				// player list.
				EventListFetchTask(account, teamId!!, fetchItem, 1).start(4.toByte())
			} else {
				EventListFetchTask(account, teamId!!, null, 1).start(4.toByte())
			}
		}
		if (firstStart) {
			scrollToNextItem()
		}
		// Cleared after the first start, so returning to the fragment keeps the scroll position
		// and does not jump to the next item again.
		firstStart = false
	} // onStart

	override fun showEventList(eventList: EventList?) {
		// setEventList sets the new current position (currentIndex). Requests are re-applied after every list
		// replacement. Before the first load there is no list yet, which shows as an empty one.
		adapter.setEventList(eventList ?: EventList())
		// Copied so that isCurrentItemAvailable reads the index of the list just set.
		currentPosition = adapter.currentIndex
		adapter.notifyDataSetChanged()
		adapter.setRequests(RequestListController.get(account).getData() as List<ScoutingRequest>?)
    }
}
