/*
 * Builds the label and value rows of an event's info screen from fragment.eventSource, which is
 * either a fixture or an event. initItems lays out the rows in a fixed order. The title comes
 * first. Events then get discipline, age group and gender, each taken from the first source
 * available: the loaded event, the free event item or the request. Fixtures get event type and
 * reason. Start and end date and time come last. updatePositions runs once at construction and
 * again whenever it is called from outside. It sets isMatch and either the address and coordinates
 * (fixture) or the team list (event), and these fields drive the header count, data count and item
 * view types.
 */
package com.sap.sports.scoutone.application.fragment

import app.list.BaseViewHolder
import app.list.ItemListAdapter
import android.view.View
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.match.Match
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.team.DetailedTeam
import app.diagnostics.DiagnosticsReporter
import events.EventInfoViewHolder
import match.MatchStatusMaps as EventFormatter
import detail.DetailItem as InfoItem
import app.lineup.EventInfo
import app.util.DateTimeUtil

class EventInfoAdapter(val fragment: EventInfoFragment) : ItemListAdapter() {

    /**
     * Holds the fixture address with the city on a second line when known; it stays null for
     * events and for fixtures with no address.
     */
    var address: String? = null

    override fun getHeaderViewType(): Int =
        R.layout.v_match_team_list_item

    /**
     * Starts empty and is replaced only when the loaded event carries teams; it is read with !!,
     * so it must never be set to null.
     */
    var teams: List<DetailedTeam>? = ArrayList()
    /**
     * Events get one header row per team; fixtures get none.
     */
    override fun getHeaderCount(): Int =
        if (isMatch) teams!!.size else 0

    /**
     * Set by updatePositions: false for fixtures, true for events.
     */
    var isMatch = false

    /**
     * Both start at 0.0; for fixtures updatePositions resets them to -200.0 and overwrites each
     * one only when the match supplies that coordinate.
     */
    var latitude = 0.0
    var longitude = 0.0

    init {
        // Reads fragment.eventSource, so the fragment must have its source before this adapter is
        // built.
        updatePositions()
    }

    override fun initItems() {
        val items = items
        // Clearing first makes each call rebuild the rows rather than append to them.
        items.clear()

        // event name
        val name: String = if (fragment.eventSource.isEvent()) {
            fragment.eventSource.event.getName()
        } else {
            // Fixtures show both team names joined by " : ".
            fragment.eventSource.fixture.getHomeName() + " : " + fragment.eventSource.fixture.getGuestName()
        }
        items.add(InfoItem(R.string.str_event_title, name))

        // disciplines, age group, gender
        if (fragment.eventSource.isEvent()) {
            val context = DiagnosticsReporter.context
            // The first non-null source wins in the order event, free event item, request; the
            // gender lookup below has no request fallback.
            val eventType = (fragment.eventSource.event.info as EventInfo).let {
                when {
                    it.event.value != null -> (it.event.value as MinoLor).eventType
                    it.freeEventItem != null -> it.freeEventItem!!.eventType
                    it.request.value != null -> (it.request.value as ScoutingRequest).eventType
                    else -> null
                }
            }
            // The type is mapped to a string resource through eventTypeNames, and no row is added
            // when the type is null or has no entry in the map.
            eventType?.let { (EventFormatter.eventTypeNames as Map<*, *>)[it] as Int? }
                ?.let { context.getString(it) }
                ?.let { items.add(InfoItem(R.string.str_disciplines, it)) }

            val age = (fragment.eventSource.event.info as EventInfo).let {
                when {
                    it.event.value != null -> (it.event.value as MinoLor).age
                    it.freeEventItem != null -> it.freeEventItem!!.age
                    it.request.value != null -> (it.request.value as ScoutingRequest).age
                    else -> null
                }
            }
            EventFormatter.formatAge(age, fragment.ageGroups)?.let { items.add(InfoItem(R.string.str_age_group, it)) }

            val gender = (fragment.eventSource.event.info as EventInfo).let {
                when {
                    it.event.value != null -> (it.event.value as MinoLor).gender
                    it.freeEventItem != null -> it.freeEventItem!!.gender
                    else -> null
                }
            }
            EventFormatter.formatGender(context, gender)?.let { items.add(InfoItem(R.string.str_gender, it)) }
        }

        // event type, reason
        if (fragment.eventSource.isFixture()) {
            if (null != fragment.eventSource.fixture.getEventType()) {
                // The fixture's event type is shown as stored, without a resource lookup.
                items.add(InfoItem(R.string.str_event_type, fragment.eventSource.fixture.getEventType()))
            }

            EventFormatter.formatReason(DiagnosticsReporter.context, fragment.eventSource.fixture.getReason())
                ?.let { items.add(InfoItem(R.string.str_reason_title, it)) }
        }

        // date, time / endDate, endTime
        var startTime: Long = 0
        // Zero means the time is absent; fixtures set only a start time, so they never get end
        // rows.
        var endTime: Long = 0
        if (fragment.eventSource.isFixture()) {
            startTime = fragment.eventSource.fixture.getStartTime()
        } else if (fragment.eventSource.isEvent()) {
            startTime = fragment.eventSource.event.getStartTime()
            endTime = fragment.eventSource.event.getEndTime()
        }

        var date = ""
        var time = ""
        if (startTime > 0) {
            date = DateTimeUtil.formatDateTime(startTime)
            time = DateTimeUtil.formatTime(startTime)

            items.add(InfoItem(R.string.str_date, date))
            items.add(InfoItem(R.string.str_time, time))
        }

        if (endTime > 0) {
            val endDate = DateTimeUtil.formatDateTime(endTime)
            val et = DateTimeUtil.formatTime(endTime)

            // The end date appears only when its formatted text differs from the start date, and
            // the end time appears when either the date or the time differs. For example, an event
            // from 10:00 to 12:00 on one day shows only the end time, and an end equal to the
            // start shows no end rows. With no start time, date stays "", so both end rows appear.
            if (endDate != date)
                items.add(InfoItem(R.string.str_end_date, endDate))

            if (endDate != date || et != time)
                items.add(InfoItem(R.string.str_end_time, et))
        }

    }

    /**
     * Position 0 gets -1, and every later position uses the match header layout for events or the
     * date/time layout for fixtures.
     */
    override fun getItemType(position: Int): Int =
            if (position > 0)
                if (isMatch)
                    R.layout.v_info_match_header_item
                else
                    R.layout.v_match_date_time_item
            else
                -1

    override fun getDataCount(): Int {
        // At most one data row: it appears when an event has teams or a fixture has an address.
        return if ((isMatch && teams!!.isNotEmpty()) || address != null) 1 else 0
    }

    override fun createItemViewHolder(view: View, viewType: Int): BaseViewHolder {
        if (viewType == headerViewType) {
            // Header rows get holder mode 5 and all other rows mode 4.
            return EventInfoViewHolder(this, view, 5)
        }
        return EventInfoViewHolder(this, view, 4)
    }

    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    // latitude / longitude, address
    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////

    fun updatePositions() {

        if (fragment.eventSource.isFixture()) {
            isMatch = false

            address = null
            longitude = -200.0
            latitude = longitude

            // An address needs to be non-null and non-empty, and the city is appended after a
            // newline only when it is non-null.
            if (fragment.eventSource.fixture.getAddress() != null && fragment.eventSource.fixture.getAddress().isNotEmpty()) {
                address = fragment.eventSource.fixture.getAddress()
                if (fragment.eventSource.fixture.getCity() != null)
                    address = address + "\n" + fragment.eventSource.fixture.getCity()

                // Each coordinate is copied on its own, so a match with only one of them leaves
                // the other at -200.0.
                if ((fragment.eventSource.fixture.info as EventInfo).match.value?.let { it as Match }?.longitude != null)
                    longitude = (fragment.eventSource.fixture.info as EventInfo).match.value?.let { it as Match }?.longitude!!

                if ((fragment.eventSource.fixture.info as EventInfo).match.value?.let { it as Match }?.latitude != null)
                    latitude = (fragment.eventSource.fixture.info as EventInfo).match.value?.let { it as Match }?.latitude!!
            }

        } else {

            isMatch = true

            val possibleTeams = (fragment.eventSource.event.info as EventInfo).event.value?.let {
                it as MinoLor
            }?.teams
            // When the loaded event has no teams, the previous list is kept instead of being
            // cleared.
            if (null != possibleTeams)
                teams = (fragment.eventSource.event.info as EventInfo).event.value?.let { it as MinoLor }?.teams

        }

    }
}
