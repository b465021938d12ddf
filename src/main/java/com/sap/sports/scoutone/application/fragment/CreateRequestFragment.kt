/*
 * Shows the details of an event or match and decides where the request and create actions sit on
 * the screen. initActivity gets the EventInfo model shared through the parent fragment and
 * attaches a DetailsAdapter to the list. Each player load first re-runs updateState and then
 * rebuilds and redraws the rows. updateState and onPause move the two listeners between button
 * slots, based on whether the fragment is active, its data is loaded, a request exists and
 * creating one is allowed. onCreateView and initActivity must run before any load, because adapter
 * is lateinit and viewModel is set only there.
 */
package com.sap.sports.scoutone.application.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lineup.EventInfo
import app.list.MinorButtonProperties
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment
import com.sap.sports.scoutone.match.Match

internal class CreateRequestFragment : BaseEventFragment() {

    val onCreateClickAction = ScoutFragmentClickListener(this, 1)
    @JvmField val onRequestClickAction = ScoutFragmentClickListener(this, 2)
    // The create row of the details list saves a new request for the event (action 0); it is
    // offered only while connection reports the device online.
    val createRequestClickListener = ScoutFragmentClickListener(this, 0)
    /**
     * Read again from DiagnosticsReporter.application on every access; the fragment keeps no copy.
     */
    val connection get() = app.diagnostics.DiagnosticsReporter.application
    lateinit var adapter: DetailsAdapter
    /**
     * Starts true, and is set back to true on pause and whenever updateState moves the request
     * action to confirm.
     */
    @JvmField var reloadPending = true

    /**
     * updateState and onPause both pass this array to setFragmentTabs, so the minor buttons are
     * always rebuilt from it.
     */
    @JvmField val actions: Array<MinorButtonProperties> = arrayOf(
        MinorButtonProperties(
            R.string.title_event_check_new,
            R.drawable.ic_menu_refresh,
            onCreateClickAction
        ),
        MinorButtonProperties(
            R.string.title_event_new_request,
            R.drawable.ic_menu_functions,
            ScoutFragmentClickListener(
                this,
                0
            )
        )
    )

    /** The shared EventInfo model, under the name the list holders use. */
    val requestModel: EventInfo
        get() = viewModel!!

    /** Opens the minor actions above the primary button. */
    fun showActions(items: Array<MinorButtonProperties>) {
        setFragmentPages(items)
    }

    /** Closes the minor actions when these are the ones shown. */
    fun hideActions(items: Array<MinorButtonProperties>) {
        setFragmentTabs(items)
    }

    /** Gives the request action to the primary button, as updateState does while inactive. */
    fun setRequestClickAction(action: View.OnClickListener) {
        setConfirmAction(action)
    }

    override fun initActivity() {
        super.initActivity()

        val details = rootView.findViewById<RecyclerView>(R.id.details)
        // Scoping the provider to the parent fragment means every child of that parent gets the
        // same EventInfo instance; requireParentFragment throws when there is no parent fragment.
        val owner = requireParentFragment()
        val provider = ViewModelProvider(owner)
        viewModel = provider.get(EventInfo::class)
        adapter = DetailsAdapter(this, 0)
        // findViewById returns null if the layout has no R.id.details, so the !! fails at once in
        // that case.
        details!!.adapter = adapter
    }

    override fun loadEventPlayers() {
        // Button state is settled before the rows are rebuilt, and notifyDataSetChanged then
        // redraws every row.
        updateState()
        adapter.rebuildItems()
        adapter.notifyDataSetChanged()
    }

    override fun loadRequestPlayers() {
        updateState()
        adapter.rebuildItems()
        adapter.notifyDataSetChanged()
    }

    /**
     * Event mode checks the live event before freeEventItem, while match mode checks matchItem
     * before the live match; if neither is present the result is false. Example: in event mode
     * with eventLiveData empty and freeEventItem allowing requests, the result is true.
     */
    fun isCreateRequestAllowed(): Boolean {
        val model = viewModel!!

        if (model.isEventMode()) {
            val event = model.eventHolder.info.eventLiveData.value
            val evt = model.eventHolder.info.freeEventItem

            return when {
                event != null -> event.createRequestAllowed
                evt != null -> evt.createRequestAllowed
                else -> false
            }
        }

        val item = model.matchHolder.info.matchItem
        val match = model.matchHolder.info.matchLiveData.value as Match?

        return when {
            item != null -> item.createRequestAllowed
            match != null -> match.createRequestAllowed
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.details_fragment, container, false)
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // On pause the buttons return to the same layout that updateState uses for an inactive
        // fragment.
        setFragmentTabs(actions)
        reloadPending = true
        setConfirmAction(onRequestClickAction)
        setLeftAction(onCreateClickAction)
    }

    override fun onResume() {
        super.onResume()
        // The checks run again on resume, because activity, loading and request state may have
        // changed while paused.
        updateState()
    }

    private fun updateState() {
        setFragmentTabs(actions)

        // If any check fails, the request action goes to confirm. Example: active and loaded, but
        // a request already exists, gives confirm. Only active, loaded, no request and allowed
        // gives cancel.
        if (!isActive() || !viewModel!!.isDataLoaded() || viewModel!!.hasRequest() || !isCreateRequestAllowed()) {
            reloadPending = true
            setConfirmAction(onRequestClickAction)
        } else
            setCancelAction(onRequestClickAction)

        // Because of short-circuiting, requestLiveData.value!! is read only after hasRequest is
        // true, and a value must be present at that point; in every other case the create action
        // goes to the left slot.
        if (isActive() && viewModel!!.isDataLoaded() && viewModel!!.hasRequest() && viewModel!!.requestLiveData.value!!.updateAllowed)
            setHeaderAction(onCreateClickAction)
        else
            setLeftAction(onCreateClickAction)
    }
}
