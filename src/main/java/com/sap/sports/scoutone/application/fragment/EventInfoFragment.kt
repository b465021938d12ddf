package com.sap.sports.scoutone.application.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sportstype.SportsTypePersistable
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment
import com.sap.sports.scoutone.sportstype.Code
import com.sap.sports.scoutone.sportstype.SportsType

/**
 * The info tab of an event or request screen. Its rows read the EventInfo that the host fragment
 * shares with all its tabs, and are built again whenever the match, event or request arrives.
 */
class EventInfoFragment : BaseEventFragment() {

    /** The event or fixture shown, over the host's EventInfo. */
    val eventSource: EventSource
        get() = EventSource(viewModel!!)

    /** The age groups of the account's sports type; null while it is not loaded. */
    val ageGroups: Map<String, Code<*>>?
        get() = (SportsTypePersistable.forAccount(account).getData() as SportsType?)?.ageGroups

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_recycleview, container, false)
        return rootView
    }

    override fun initActivity() {
        super.initActivity()
        loadEventPlayers()
    }

    override fun loadEventPlayers() {
        val adapter = EventInfoAdapter(this)
        adapter.initItems()
        rootView.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
    }

    override fun loadRequestPlayers() = loadEventPlayers()
}
