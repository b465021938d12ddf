package com.sap.sports.scoutone.application.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account2.CachedAccount
import app.eventlist.MultiTypeViewHolder
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.match.Match
import com.sap.sports.scoutone.team.DetailedTeam

/**
 * Rows of the event screen's info list: one row per team of the event, then the location row when
 * the match has a location. Coordinates outside the valid ranges mean "unknown".
 */
class MatchLocationInfo(@JvmField val fragment: RequestListFragment2) : RecyclerView.Adapter<MultiTypeViewHolder>() {
    /** The fragment supplies the account and the sports type for the team rows. */
    @JvmField val teamList: RequestListFragment2 = fragment
    @JvmField var teams: List<DetailedTeam> = ArrayList()
    @JvmField var location: String? = null
    @JvmField var name: String? = null
    @JvmField var latitude: Double = -200.0
    @JvmField var longitude: Double = -200.0
    private var rowTypes: List<Int> = ArrayList()

    /** What the team rows act on: this list, its account, and the fragment that opens a team. */
    val locationInfo: MatchLocationInfo
        get() = this
    val account: CachedAccount
        get() = fragment.account
    val teamHandler: ReportFragmentListener
        get() = fragment

    /** Reads the teams and the location again from the screen's match or event. */
    fun reload() {
        val info = fragment.viewModel ?: return
        val event = info.eventData.value as MinoLor?
        teams = event?.teams ?: ArrayList()
        val match = info.matchData.value as Match?
        location = match?.location
        name = match?.stadium ?: match?.location
        latitude = match?.latitude ?: -200.0
        longitude = match?.longitude ?: -200.0
    }

    /** Lays out the rows from the values reload read. */
    fun rebuild() {
        val types = ArrayList<Int>()
        for (i in teams.indices) types.add(VIEW_TYPE_TEAM)
        if (location != null) types.add(VIEW_TYPE_LOCATION)
        rowTypes = types
    }

    override fun getItemCount(): Int = rowTypes.size

    override fun getItemViewType(position: Int): Int = rowTypes[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiTypeViewHolder {
        val layout = if (viewType == VIEW_TYPE_TEAM) R.layout.v_match_team_list_item else R.layout.v_match_location_item
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return MultiTypeViewHolder(this, view, viewType)
    }

    override fun onBindViewHolder(holder: MultiTypeViewHolder, position: Int) {
        holder.bind(position)
    }

    companion object {
        /** The holder's view types for a team row and for the location row. */
        const val VIEW_TYPE_TEAM = 5
        const val VIEW_TYPE_LOCATION = 4
    }
}
