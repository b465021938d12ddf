package com.sap.sports.scoutone.application.fragment

import androidx.lifecycle.ViewModelProvider
import app.lineup.EventInfo
import app.sportstype.SportsTypePersistable
import com.sap.sports.scoutone.application.fragment.base.AccountFragment
import com.sap.sports.scoutone.sportstype.Code
import com.sap.sports.scoutone.sportstype.SportsType

/**
 * The info tab of an event or request screen. Its rows read the EventInfo that the host fragment
 * shares with all its tabs.
 */
class EventInfoFragment : AccountFragment() {

    /** The event or fixture shown, over the host's EventInfo. */
    val eventSource: EventSource
        get() = EventSource(ViewModelProvider(requireParentFragment())[EventInfo::class.java])

    /** The age groups of the account's sports type; null while it is not loaded. */
    val ageGroups: Map<String, Code<*>>?
        get() = (SportsTypePersistable.forAccount(account).getData() as SportsType?)?.ageGroups
}
