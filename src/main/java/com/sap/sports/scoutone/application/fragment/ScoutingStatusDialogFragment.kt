/*
 * Builds a dialog that lists scouting statuses for the player shown by the given
 * PlayerDetailFragment, each marked as selected or not. Active configured statuses come first and
 * are selected when the player already holds the same id. Statuses the player holds that no
 * configuration describes are then added as selected. The combined list is sorted and shown
 * through a MultiTypeAdapter, and the positive button is handled by OnClickListener(6, this).
 */
package com.sap.sports.scoutone.application.fragment

import app.report.list.MultiTypeAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.ScoutingStatusItem
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import listeners.OnClickListener
import app.event.ui.SortComparator
import java.util.LinkedList

class ScoutingStatusDialogFragment(val statusCallbacks: PlayerDetailFragment) : DialogFragment() {
    /**
     * Assigned in onCreateDialog and not set anywhere else.
     */
    lateinit var listAdapter: MultiTypeAdapter
    lateinit var binding: RecyclerView
    lateinit var builder: DialogBuilder

    /** The player detail screen whose player this dialog edits. */
    val playerDetail: PlayerDetailFragment
        get() = statusCallbacks

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val activity = getActivity() ?: throw IllegalStateException("Activity cannot be null")
        val inflate = requireActivity().layoutInflater.inflate(2131493112, null, false)
            ?: throw NullPointerException("rootView")
        val recyclerView = inflate as RecyclerView
        binding = recyclerView
        val player = statusCallbacks.player
        val scoutingStatusItems: List<ScoutingStatusItem> =
            if (player is DetailedPlayer) player.scoutingStatusItems ?: ArrayList() else ArrayList()
        val scoutingStatusItemConfigurations: List<ScoutingStatusItemConfig> = statusCallbacks.statusItemConfigs as List<ScoutingStatusItemConfig>
        val multiTypeAdapter = MultiTypeAdapter(3)
        val linkedList = LinkedList<ScoutingStatusItemSelection>()
        multiTypeAdapter.source = linkedList
        for (config in scoutingStatusItemConfigurations) {
            if (config.active) {
                // Example: if the player holds an item with scoutingStatusId "A", the active
                // config "A" is listed as selected.
                val selected = scoutingStatusItems.indexOfFirst { it.scoutingStatusId == config.scoutingStatusId } > -1
                // Wraps a copy of the configuration rather than the configuration object itself.
                linkedList.add(ScoutingStatusItemSelection(ScoutingStatusItemConfig(config.description, config.color, config.scoutingStatusId, config.active), selected))
            }
        }
        // Items the player already has but which are no longer configured stay selectable
        for (item in scoutingStatusItems) {
            // An item whose configuration exists but is inactive is left out by both loops, so it
            // is not listed at all.
            if (scoutingStatusItemConfigurations.indexOfFirst { it.scoutingStatusId == item.scoutingStatusId } < 0) {
                // Such items are always treated as active and selected.
                linkedList.add(ScoutingStatusItemSelection(ScoutingStatusItemConfig(item.description, item.color, item.scoutingStatusId, true), true))
            }
        }
        linkedList.sortWith(SortComparator(6))
        listAdapter = multiTypeAdapter
        binding.adapter = multiTypeAdapter
        val contextThemeWrapper = ContextThemeWrapper(activity, 2131951910)
        builder = DialogBuilder(contextThemeWrapper)
        builder.setView(binding)
        // Receives this fragment so the listener can read the selections.
        builder.setPositiveButton(2131886649, OnClickListener(6, this))
        builder.setCancelable(true)
        return builder.create()
    }
}
