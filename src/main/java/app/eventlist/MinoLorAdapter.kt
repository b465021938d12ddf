/*
 * Feeds a RecyclerView with one time-ordered list that mixes matches and free events, with a
 * single placeholder row when a loaded list is empty. mergeEvents builds the rows from scratch
 * when none exist. Otherwise it compares a new EventList with the current rows and sends
 * fine-grained change and insert notifications. If a row's day changed or its item vanished, it
 * falls back to updateKeepingScroll, which clears, rebuilds and restores the scroll position. Both
 * paths return the index of the first row for today or later. refreshRequests redraws rows whose
 * scouting-request state changed, and the adapter must be attached to a RecyclerView before any
 * update call.
 */
package app.eventlist

import app.account2.CachedAccount
import app.list.BaseViewHolder
import app.list.MiscUtils
import app.work.ChapterBinding
import app.work.HeaderBinding
import app.work.MultiTypeHolder
import app.work.RootBinding
import app.binding.MatchItemBinding
import app.view.EventListBinding
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.eventList.EventList
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.request.ScoutingRequest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class MinoLorAdapter(val account: CachedAccount, val globalActions: ReportFragmentListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // Loaded but empty data still yields one row, the placeholder chosen in getItemViewType;
        // with no data yet the count is zero.
        return if (items.size == 0 && hasData) 1 else items.size
    }

    fun updateKeepingScroll(list: EventList?): Int {
        // Clearing first makes the mergeEvents call below take its full-rebuild branch.
        items.clear()
        val manager: LinearLayoutManager = parentRecyclerView.layoutManager as LinearLayoutManager
        // The position is read before the rebuild, and the same index is scrolled to afterwards,
        // so the view stays near where it was.
        var top = manager.findFirstCompletelyVisibleItemPosition()
        val bottom = (parentRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        //no completely visible item: keep the first partially visible one
        if (top == -1) top = bottom
        // parentRecyclerView is lateinit and is set only in onAttachedToRecyclerView, so this
        // needs an attached adapter.
        val answer = mergeEvents(list)
        parentRecyclerView.scrollToPosition(top)
        return answer;
    }

    fun mergeEvents(list: EventList?): Int {
        val newMatches = list?.matches ?: listOf()
        val newEvents = list?.events ?: listOf()
        // A null list still clears the rows but leaves hasData false, so no placeholder is shown.
        hasData = list != null

        if (items.isEmpty()) {
            // Each row pairs a sort key, a timestamp, with the item; matches are keyed by
            // startDateTime and kept in the given order.
            for (m in newMatches) items.add(Pair(m.startDateTime, m))
            var lastTimeStamp = if (items.size > 0) items[0].first.toLong() else -1L
            var p = 0
            for (e in newEvents) {
                // This is a single forward merge, because p never moves back, so it assumes both
                // inputs are ascending. Example: match keys [10, 30] and event 20 move p to 1,
                // giving [10, 20, 30]; then event 25 moves p to 2, giving [10, 20, 25, 30].
                while (lastTimeStamp < e.displayDateTime && p < items.size) {
                    p++
                    if (p < items.size) {
                        lastTimeStamp = items[p].first.toLong()
                    }
                }
                // Once p has run past the end, the event is appended.
                if (p < items.size) items.add(p, Pair(e.displayDateTime, e)) else items.add(Pair(e.displayDateTime, e))
                lastTimeStamp = e.displayDateTime
            }
            notifyDataSetChanged()
        } else {
            // Pending new items are indexed by id; an id that is still pending after the row walk
            // is new and gets inserted below. A duplicate id keeps the last item.
            val matches = newMatches.map { Pair(it.matchId, it) }.toMap(LinkedHashMap<String?, MatchItem>())
            val events = newEvents.map { Pair(it.eventId, it) }.toMap(LinkedHashMap<String?, FreeEventItem>())
            for (p in items.indices) {
                val old = items[p]
                if (old.second is MatchItem) {
                    val oldItem = old.second as MatchItem
                    if (matches.containsKey(oldItem.matchId)) {
                        val newItem: MatchItem? = matches[oldItem.matchId]
                        matches.remove(oldItem.matchId)
                        // An identical item leaves its row alone and sends no notification.
                        if (oldItem.equals(newItem)) continue
                        // A move to another day would need a new position, so the whole list is
                        // rebuilt instead of patched.
                        if (MiscUtils.truncateToDay(oldItem.startDateTime) != MiscUtils.truncateToDay(newItem?.startDateTime ?: 0L))
                            return updateKeepingScroll(list) //dates don't match
                        items[p] = Pair(newItem!!.startDateTime, newItem!!) //dates match; the match changed but shows in the same place
                        notifyItemChanged(p)
                    } else return updateKeepingScroll(list) //the match has been deleted
                } else {
                    val oldItem = old.second as FreeEventItem
                    if (events.containsKey(oldItem.eventId)) {
                        val newItem = events[oldItem.eventId]
                        // An event can fill several rows; it leaves the pending map only at the
                        // row whose key falls on the new endDateTime's day, so otherwise its
                        // display timepoints are inserted again below.
                        if (MiscUtils.truncateToDay(newItem!!.endDateTime) == MiscUtils.truncateToDay(old.first.toLong())) events.remove(oldItem.eventId)
                        if (oldItem.equals(newItem)) continue
                        //We must check both startDateTime and endDateTime.
                        if (MiscUtils.truncateToDay(oldItem.startDateTime) != MiscUtils.truncateToDay(newItem.startDateTime)
                                || MiscUtils.truncateToDay(oldItem.endDateTime) != MiscUtils.truncateToDay(newItem.endDateTime))
                            return updateKeepingScroll(list) //dates don't match
                        // The row keyed on the start follows the new startDateTime; rows for other
                        // timepoints keep their key.
                        if (old.first.toLong() == oldItem.startDateTime) items[p] = Pair(newItem.startDateTime, newItem) //dates match; we update the startDateTime but keep everything else the same
                        else items[p] = Pair(old.first, newItem)
                        notifyItemChanged(p)
                    } else return updateKeepingScroll(list) //the event has been deleted
                }
            }
            // Each leftover new match goes after the last row whose key is less than or equal to
            // its start, or at the top if none is. Example: keys [10, 20, 30] and start 25 insert
            // at index 2.
            for (mme in matches) {
                for (i in items.size - 1 downTo 0) {
                    if (mme.value.startDateTime >= items[i].first.toLong()) {
                        if (i == items.size - 1) {
                            items.add(Pair(mme.value.startDateTime, mme.value))
                            notifyItemInserted(i + 1)
                        } else {
                            items.add(i + 1, Pair(mme.value.startDateTime, mme.value))
                            notifyItemInserted(i + 1)
                        }
                        break
                    } else if (i == 0) {
                        items.add(0, Pair(mme.value.startDateTime, mme.value))
                        notifyItemInserted(0)
                        break
                    }
                }
            }
            // Leftover events are placed the same way, once for each display timepoint.
            for (em in events) for (tp in em.value.displayTimepoints()) {
                for (i in items.size - 1 downTo 0) {
                    if (tp >= items[i].first.toLong()) {
                        if (i == items.size - 1) {
                            items.add(Pair(tp, em.value))
                            notifyItemInserted(i + 1)
                        } else {
                            items.add(i + 1, Pair(tp, em.value))
                            notifyItemInserted(i + 1)
                        }
                        break
                    } else if (i == 0) {
                        items.add(0, Pair(tp, em.value))
                        notifyItemInserted(0)
                        break
                    }
                }
            }
        }
        // currentIndex becomes the first row dated today or later than now; if no row qualifies it
        // is the last index, and an empty list keeps the previous value.
        val now = System.currentTimeMillis()
        val today = MiscUtils.truncateToDay(now)
        var i = 0
        for (item in items) {
            currentIndex = i++
            if (MiscUtils.truncateToDay(item.first.toLong()) == today || item.first.toLong() > now) break
        }
        return currentIndex
    }

    val itemIndex: MutableMap<String, Any> = HashMap()
    /**
     * Kept sorted by key; the key is what the date comparisons and the today or future check are
     * made against.
     */
    val items: MutableList<Pair<Long, Any>> = ArrayList()
    /**
     * Starts at -1 and changes only in mergeEvents when items is non-empty.
     */
    var currentIndex: Int = -1
    private lateinit var parentRecyclerView: RecyclerView
    /**
     * Entity ids from the last refreshRequests call, kept so that the next call can tell which
     * requests appeared or disappeared.
     */
    val entityIds: MutableSet<String> = HashSet()

    /** The cached competitions by id, for the competition names of match rows. */
    val competitions: Map<String?, com.sap.sports.scoutone.competition.Competition>
        get() = app.competition.parse.CompetitionHeader.forAccount(account).getCompetitions()
            ?.associateBy { it.competitionId } ?: emptyMap()
    var filterText = "?"
        private set
    private var hasData = false

    fun setFilterText(newText: String?) {
        // Null becomes "?"; the redraw happens only while the placeholder row is showing.
        filterText = newText ?: "?"
        if (hasData && items.size == 0) notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Layout ids are used as view types. The placeholder is checked first so that
        // items[position] is never read on an empty list.
        return if (hasData && items.size == 0) R.layout.no_events
        else if (items[position].second is MatchItem) R.layout.match_list_item
        else R.layout.event_list_item
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        parentRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.no_events -> return ReportItemHolder(this, MultiTypeHolder.create(LayoutInflater.from(parent.context), parent))
            R.layout.match_list_item -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.match_list_item, parent, false)
                // Each lookup updates missingId so that the exception names the first required
                // child that is absent.
                var missingId = 2131296483
                val header = ViewBindings.findChildViewById<View>(view, 2131296483)
                if (header != null) {
                    val headerBinding = HeaderBinding.bind(header)
                    missingId = 2131296693
                    val matchView = ViewBindings.findChildViewById<View>(view, 2131296693)
                    if (matchView != null) {
                        val matchBinding = MatchItemBinding.bind(matchView)
                        return MultiTypeViewHolder(this, ChapterBinding(view as CardView, headerBinding, matchBinding))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.event_list_item, parent, false)
                var missingId = 2131296483
                val header = ViewBindings.findChildViewById<View>(view, 2131296483)
                if (header != null) {
                    val headerBinding = HeaderBinding.bind(header)
                    missingId = 2131296554
                    val eventView = ViewBindings.findChildViewById<View>(view, 2131296554)
                    if (eventView != null) {
                        val eventBinding = EventListBinding.bind(eventView)
                        return ReportItemHolder(this, RootBinding(view as CardView, headerBinding, eventBinding, 3))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * A null list changes nothing, not even entityIds.
     */
    fun refreshRequests(requests: MutableList<ScoutingRequest>?) {
        val refresh: MutableSet<String?> = HashSet()
        val newEntries: MutableSet<String?> = HashSet()
        if (requests != null) {
            // This is the same set as entityIds, so additions and removals here persist for the
            // next call.
            val itemIDs = entityIds
            for (request in requests) {
                // Example: entityIds {A, B} and requests for B and C add and refresh C, then the
                // loop below removes and refreshes A, and B is left unchanged.
                if (!itemIDs.contains(request.entityId)) {
                    refresh.add(request.entityId)
                    itemIDs.add(request.entityId)
                }
                newEntries.add(request.entityId)
            }

            val iterator = itemIDs.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                if (!newEntries.contains(i)) {
                    iterator.remove()
                    refresh.add(i)
                }
            }

            // Only rows whose match or event id changed request state are redrawn; an event with
            // several rows gets each of them redrawn.
            for (i in items.indices) {
                val em: Any? = items[i].second
                if (em is FreeEventItem) {
                    if (refresh.contains(em.eventId)) this.notifyItemChanged(i)
                } else if (em is MatchItem) {
                    if (refresh.contains(em.matchId)) this.notifyItemChanged(i)
                }
            }
        }
    }
}
