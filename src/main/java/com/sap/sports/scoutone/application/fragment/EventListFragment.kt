/*
 * Shows a date-sorted event schedule in a RecyclerView with sticky headers, filtered by a stored
 * EventFilter that a Compose competition dialog edits, plus a Compose date picker that scrolls to
 * a day. initActivity builds the adapter and its wiring. onStart fills the adapter's competition
 * and request caches, reads the stored filter and attaches both ComposeViews to the root. onResume
 * decides between the hint and events, then calls refreshEvents. refreshEvents shows the current
 * eventList, restores selections saved in onPause and enqueues a query whose callback ends in
 * onEventsLoaded. adapter.showsHint gates every load, and a null competitions list keeps both
 * dialogs closed.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.ui.graphics.asImageBitmap
import app.countries.CountriesPersistable
import com.sap.sports.scoutone.country.Countries
import com.sap.sports.scoutone.ui.compose.competitionFilter.CompetitionFilterDialog
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import com.sap.sports.scoutone.application.fragment.base.EventListFragment as AbstractEventListFragment
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.eventList.EventFilter
import app.competition.parse.CompetitionHeader
import app.competition.parse.ScoutingSyncTask
import app.util.comparator.RemoteDataLoader
import app.eventlist.EventFilterItem as EventFilterPersistable
import app.eventlist.EventListAdapter
import app.eventlist.EventQueryCallback
import app.list.StickyHeaderDecoration
import app.persistence.sync.PersistenceViewHelper
import app.lineup.RequestCache
import app.scout.ScoutDataRequest
import com.sap.sports.scoutone.request.ScoutingRequest
import java.util.ArrayList
import java.util.HashSet

open class EventListFragment : AbstractEventListFragment() {
    /**
     * Both ComposeViews are created once in onStart and later only re-attached to the root when
     * their parent has changed.
     */
    private lateinit var eventFilterComposeView: ComposeView
    private lateinit var datePickerComposeView: ComposeView
    lateinit var adapter: EventListAdapter

    /** The list position to return to when a reload fails; -1 when there is none. */
    var savedScrollState = -1
    /**
     * Selections captured in onPause; the next refreshEvents that has an eventList applies them
     * once and then sets this back to null.
     */
    private var savedState: HashMap<Long, HashSet<String>>? = null
    /**
     * Null until CompetitionHeader yields a list; while null, the filter and date menu items and
     * the filter button do nothing.
     */
    var competitions: List<Competition>? = null
    private lateinit var eventFilter: EventFilter
    /**
     * Set by onEventsLoaded: true only for a successful query whose eventList is null or empty.
     */
    var showEmptyState = false
    /**
     * Compose state read by the filter dialog's composition, so changing it recomposes the dialog;
     * opened by the menu item or button, cleared in onFilterClosed.
     */
    val filterVisible = mutableStateOf(false)
    private val datePickerVisible = mutableStateOf(false)

    // Receives whether an event query succeeded.
    private val refreshCallback = { success: Boolean -> onEventsLoaded(success) }

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
        super.initActivity()
        setTitle(R.string.schedule_title)
        setProgress(null)
        // The loader is enqueued when either key is missing from secondListener; onResume checks
        // only "Countries".
        if (!account.secondListener.contains("Countries") || !account.secondListener.contains("competitionHeader")) {
            RemoteDataLoader(account, 2).enqueue(4)
        }
        adapter = EventListAdapter(account, baseActivity) {
            onMatch(it)
        }
        adapter.listFragment = this
        binding.recyclerView.adapter = adapter
        val layout = binding.recyclerView.getLayoutManager() as LinearLayoutManager
        layout.isItemPrefetchEnabled = true
        (binding.recyclerView.getLayoutManager() as LinearLayoutManager).initialPrefetchItemCount =
            5
        // The decoration takes its header information from the same adapter that fills the list.
        val decoration = StickyHeaderDecoration(adapter)
        binding.recyclerView.addItemDecoration(decoration)
        val filterButton = binding.button
        filterButton.setOnClickListener {
            onFilter(it)
        }
    }

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        // Only broadcasts for this account whose reason passes isReasonInMask with 231 are
        // handled.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            // Broadcasts can arrive before initActivity has created the adapter, hence the
            // isInitialized guard.
            if ("competitionHeader" == intent.action && this::adapter.isInitialized) {
                competitions = CompetitionHeader.forAccount(account).getCompetitions()
                if (competitions != null) {
                    for (comp in competitions!!) {
                        adapter.competitionCache[comp.competitionId] = comp
                    }
                    adapter.loading = false
                    // refreshEvents returns early while the hint shows, so a load is started here
                    // when the hint was on and applyDefaultFilter left it off, e.g. once a
                    // favourite competition exists.
                    val hadHint = adapter.showsHint
                    adapter.showsHint = false
                    applyDefaultFilter()
                    if (hadHint && !adapter.showsHint) {
                        refreshEvents()
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            if ("Request" == intent.action && this::adapter.isInitialized) {
                val requests = RequestCache.fromDatabase(account).loadValue() as List<ScoutingRequest>
                adapter.refreshRequests(requests)
            }
        }
    }

    /**
     * These action names are the ones onBroadcast compares intent.action against.
     */
    override fun createActions(): HashSet<String> {
        val hashSet = HashSet<String>()
        hashSet.add("competitionHeader")
        hashSet.add("Request")
        return hashSet
    }

    override fun isCurrentItemAvailable(): Boolean {
        // The adapter uses -1 for "no current item".
        return adapter.currentIndex > -1
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.eventlist, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter_item -> {
                // Without competitions the item is still reported as handled, but no dialog opens.
                if (competitions != null) {
                    filterVisible.value = true
                }
                return true
            }

            R.id.menu_today -> {
                if (competitions != null) {
                    datePickerVisible.value = true
                }
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved here so refreshEvents can mark the same items again after resume.
        savedState = adapter.getSelections()
    }

    override fun onResume() {
        super.onResume()
        // Without countries the hint and loading state are set, so the refreshEvents call below
        // returns at once; a later competitionHeader broadcast clears them.
        if (!account.secondListener.contains("Countries")) {
            RemoteDataLoader(account, 2).enqueue(4)
            adapter.showsHint = true
            adapter.loading = true
        } else {
            adapter.loading = false
            adapter.showsHint = false
            // The flags are cleared first because applyDefaultFilter can only turn the hint on,
            // never off.
            applyDefaultFilter()
        }
        refreshEvents()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onStart() {
        super.onStart()
        // Competitions are read again on every start so the cache and the filter dialog see
        // current data.
        competitions = CompetitionHeader.forAccount(account).getCompetitions()
        if (competitions != null) {
            for (competition in competitions!!) {
                adapter.competitionCache[competition.competitionId] = competition
            }
        }
        val requests = RequestCache.fromDatabase(account).value as List<ScoutingRequest>?
        if (requests != null) {
            for (request in requests) {
                adapter.requestIds.add(request.entityId)
            }
        }
        // The stored filter, or an empty one; this must be set here because onResume's
        // applyDefaultFilter and refreshEvents read the lateinit field, and onStart runs before
        // onResume.
        eventFilter =
            account?.let {
                (PersistenceViewHelper.getPersistable(it, "EventFilter") as EventFilterPersistable).value as EventFilter?
            } ?: EventFilter(ArrayList())

        // Only filterVisible is Compose state in this content, so the dialog recomposes, reading
        // the current competitions and eventFilter, when that flag changes.
        if (!this::eventFilterComposeView.isInitialized) {
            eventFilterComposeView = ComposeView(this.context!!)
            eventFilterComposeView.setContent {
                CompetitionFilterDialog(ArrayList(competitions.orEmpty()), eventFilter, filterVisible.value, ::onFilterClosed,
                    { CountriesPersistable.forAccount(account).value as Countries? }, { persistFilter(it) }, { _, bitmap -> bitmap.asImageBitmap() })
            }
        }
        // A View can have only one parent, so it is removed from any other parent before being
        // added to the root.
        if (eventFilterComposeView.parent != binding.root) {
            if (eventFilterComposeView.parent != null) {
                (eventFilterComposeView.parent as ViewGroup).removeView(eventFilterComposeView)
            }
            (binding.root as RelativeLayout).addView(eventFilterComposeView)
        }
        if (!this::datePickerComposeView.isInitialized) {
            datePickerComposeView = ComposeView(this.context!!)
            datePickerComposeView.setContent {
                // The dialog is composed only while the flag is set. Confirm jumps to the picked
                // day; confirm, cancel and dismiss all clear the flag.
                if (datePickerVisible.value) {
                    val pickerState = rememberDatePickerState()
                    DatePickerDialog(
                        onDismissRequest = {
                            datePickerVisible.value = false
                        },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    pickerState.selectedDateMillis?.let { jumpToDate(it) }
                                    datePickerVisible.value = false
                                }
                            ) {
                                Text("OK")
                            }
                        },
                        dismissButton = {
                            TextButton(
                                onClick = {
                                    datePickerVisible.value = false
                                }
                            ) {
                                Text("cancel")
                            }
                        }
                    ) {
                        DatePicker(state = pickerState)
                    }
                }
            }
        }
        if (datePickerComposeView.parent != binding.root) {
            if (datePickerComposeView.parent != null) {
                (datePickerComposeView.parent as ViewGroup).removeView(datePickerComposeView)
            }
            (binding.root as RelativeLayout).addView(datePickerComposeView)
        }
        // A sync task is enqueued on every start.
        ScoutingSyncTask(account, 1).enqueue(3)
    }

    /** The filter dialog closed: an applied filter is stored and the events are loaded with it. */
    private fun onFilterClosed(filter: EventFilter?, changed: Boolean) {
        // The flag is cleared on every close; only a changed, non-null filter is stored and
        // reloaded.
        filterVisible.value = false
        if (changed && filter != null) {
            persistFilter(filter)
            adapter.showsHint = false
            // With no favourite and an initial filter this turns the hint back on, and
            // refreshEvents then does nothing.
            applyDefaultFilter()
            refreshEvents()
        }
    }

    private fun persistFilter(filter: EventFilter) {
        eventFilter = filter
        // Stored under the same "EventFilter" key that onStart reads.
        PersistenceViewHelper.getPersistable(account, "EventFilter").write(filter)
    }

    /** Scrolls to the first day shown on or after the picked day (a UTC midnight), else to the last. */
    fun jumpToDate(pickedUtcMillis: Long) {
        // The picker reports midnight UTC, so the day fields are read in UTC and rebuilt as
        // midnight in the default zone. On a device at UTC−5 the picked instant is 19:00 local the
        // day before, but the UTC fields still give the picked day.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = pickedUtcMillis }
        val day = GregorianCalendar(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH)).timeInMillis
        // The first item dated on or after that local midnight; when none matches the last index
        // is used, which is -1 for an empty list.
        val index = adapter.items.indexOfFirst { it.date >= day }
        scrollToPosition(if (index == -1) adapter.items.size - 1 else index)
    }

    // The round button opens the filter, like the menu item.
    private fun onFilter(view: android.view.View) {
        if (competitions != null) {
            filterVisible.value = true
        }
    }

    override fun hasNextItem(): Boolean {
        return adapter.items.isNotEmpty()
    }

    fun refreshEvents() {
        // No query is enqueued while the hint is shown.
        if (adapter.showsHint) {
            return
        }
        // eventList already holds events, so they are shown at once while the new query runs.
        if (eventList != null) {
            val previousSelections = eventList
            val oldSelections = savedState
            adapter.setEventList(previousSelections)
            if (oldSelections != null) {
                adapter.markSelectedItems(oldSelections)
            }
            val index = adapter.currentIndex
            // Falls back to the upcoming item when no current item is marked.
            currentPosition = if (index == -1) adapter.upcomingIndex else index
            savedState = null
            val requests = RequestCache.fromDatabase(account).loadValue() as List<ScoutingRequest>
            adapter.refreshRequests(requests)
        }
        // The callback reports success to onEventsLoaded through refreshCallback.
        ScoutDataRequest(account, eventFilter, eventList, EventQueryCallback(this, refreshCallback)).enqueue(4)
    }

    // Without a favourite competition and with an untouched filter the adapter shows a hint instead of events.
    private fun applyDefaultFilter() {
        // Any favourite competition ends the check with showsHint unchanged; a null list changes
        // nothing.
        val list = competitions
        if (list != null) {
            for (competition in list) {
                if (competition.isFavorite) {
                    return
                }
            }
            if (eventFilter.isInitial()) {
                adapter.showsHint = true
            }
        }
    }

    /** The first list of a load has been shown. */
    fun onEventListLoaded() = onEventsLoaded(true)

    fun restoreScroll(position: Int) = scrollToPosition(position)

    companion object {
        /** Marks the list busy while a query for it runs. */
        @JvmStatic
        fun onSearchTextPruned(fragment: EventListFragment, busy: Boolean) {
            fragment.adapter.loading = busy
        }
    }

    // Shows the empty view when a successful query left no events.
    private fun onEventsLoaded(success: Boolean) {
        val events = eventList
        // A successful query with no events shows the empty view; a failed one, or one with
        // events, shows the list.
        showEmptyState = success && (events == null || events.isEmpty())
        // When the fragment is not showing, the list is shown even for an empty result.
        if (isShowing() && showEmptyState) {
            showEmptyView()
            return
        }
        showList()
    }
}
