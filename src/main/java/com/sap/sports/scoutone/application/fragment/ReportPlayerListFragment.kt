/*
 * Lists the players of the current match, event and request who are requested or have a report.
 * rebuildPlayerList merges the players from all sources by personId, filters and sorts them, and
 * fills the adapter's first section. Each player load rebuilds the list and, unless syncing is
 * already set, starts a PriorityWorker on a copy of the rows. A Report broadcast for this account
 * refreshes the rows of the reported person. The reload action goes to the cancel slot only while
 * the fragment is active in event mode.
 */
package com.sap.sports.scoutone.application.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.persistence.sync.PersistenceViewHelper
import app.task.PriorityWorker
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.match.Match
import com.sap.sports.scoutone.person.PlayerSection
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.request.ScoutingRequest

internal class ReportPlayerListFragment : BaseEventFragment() {
    lateinit var adapter: ScoutingPlayerAdapter
    /**
     * setSelected, onResume and onPause move this listener between the cancel and confirm slots.
     */
    val reloadAction = MultiActionClickListener(3, this)
    @JvmField var loadingDialog: Dialog? = null
    /**
     * While true, player loads only rebuild the list and start no new worker.
     */
    var syncing = false

    override fun initActivity() {
        super.initActivity()
        val list = rootView as RecyclerView
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = ScoutingPlayerAdapter(this, account)
        list.adapter = adapter
    }

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        // The account, the reason mask and the Report action must all match; an intent without a
        // personId extra is ignored.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent) && "Report" == intent.action) {
            val personId: String = intent.getStringExtra("personId") ?: return
            // refresh every row that shows the reported player
            for ((i, player) in adapter.normalPlayers.withIndex()) {
                val normalPlayer = player as ScoutingRequestPlayer
                if (personId == normalPlayer.personId)
                    // The index in normalPlayers is passed as the row position.
                    adapter.owner.adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Holds the one action name that onBroadcast reacts to.
     */
    override fun createActions(): HashSet<String> =
        hashSetOf("Report")

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (isActive() && viewModel!!.isEventMode())
            setCancelAction(reloadAction)
        else
            setConfirmAction(reloadAction)
    }

    override fun loadEventPlayers() {
        rebuildPlayerList()

        if (syncing)
            return

        syncing = true
        // The worker gets a copy, so the clear() in later rebuilds does not empty the list it
        // holds.
        val players: ArrayList<ScoutingRequestPlayer> = ArrayList(adapter.normalPlayers)
        PriorityWorker(this, players).start()
    }

    override fun loadRequestPlayers() {
        rebuildPlayerList()

        if (syncing)
            return

        syncing = true
        val players: ArrayList<ScoutingRequestPlayer> = ArrayList(adapter.normalPlayers)
        PriorityWorker(this, players).start()
    }

    private fun rebuildPlayerList() {
        val model = adapter.owner.viewModel!!
        // Keyed by personId, so later sources replace earlier ones in this order: home team, away
        // team, event, request. Example: a player in both the home team and the request ends up as
        // the request's object.
        val map: MutableMap<String, ScoutingRequestPlayer> = HashMap()

        val match = model.matchLiveData.value as Match?

        if (match != null) {
            match.homeTeam.players?.forEach { map[it.personId] = it }
            match.awayTeam.players?.forEach { map[it.personId] = it }
        }

        val event = model.eventLiveData.value as MinoLor?

        if (event != null)
            event.players?.forEach { map[it.personId] = it }

        val request = model.requestLiveData.value as ScoutingRequest?

        if (request != null)
            request.players?.forEach { map[it.personId] = it }

        val players = map.values.toList()
        val normalPlayers = adapter.normalPlayers
        normalPlayers.clear()

        for (player in players) {
            // A player stays if requested, already reported, or holding any report for this
            // account and eventId.
            if (!player.isRequested && !player.hasReport && !player.hasAnyReport(adapter.account, model.eventId))
                continue

            normalPlayers.add(player)
        }

        // sort() orders the players by their natural ordering.
        normalPlayers.sort()

        // The unchecked cast hands the same normalPlayers instance to the first section.
        with(adapter.sections[0] as PlayerSection<ScoutingRequestPlayer>) {
            setPlayers(normalPlayers)
        }

        adapter.loadBookmarkedPlayers()
        adapter.updatePositions()
        adapter.notifyDataSetChanged()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.report_player_list, container, false)
        return rootView
    }

    override fun onPause() {
        // The reload action goes back to the confirm slot before the base pause runs.
        setConfirmAction(reloadAction)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Same rule as setSelected: the cancel slot is used only while active in event mode.
        if (isActive() && viewModel!!.isEventMode())
            setCancelAction(reloadAction)
        else
            setConfirmAction(reloadAction)
    }
}
