/*
 * Shows the groups of the fragment's edited shortlist as sections of player rows, each with an
 * optional subtitle taken from personSummaries. Summaries are stored when a player is added, or on
 * first bind from the cached detailed player, and either way a ServerRequest is enqueued. The
 * editable flag of editedShortlist picks the row holder type. After editedShortlist is replaced,
 * setGroupsFromShortlist must run before notifyDataSetChanged, as the discard button of the dialog
 * does.
 */
package com.sap.sports.scoutone.application.fragment

import androidx.recyclerview.widget.RecyclerView.ViewHolder as l0_2
import app.account2.CachedAccount
import android.view.View
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.person.PlayerSection
import com.sap.sports.scoutone.person.PlayerSectionAdapter
import com.sap.sports.scoutone.person.SearchPlayer
import com.sap.sports.scoutone.person.ShortlistPlayer
import com.sap.sports.scoutone.person.ShortlistPlayerViewHolder
import com.sap.sports.scoutone.shortlist.Group
import java.util.HashMap
import app.minolor.ServerRequest

/**
 * Adapter for displaying the [Group]s of a shortlist with their players.
 */
class ShortlistGroupsAdapter(
    val fragment: ShortlistGroupsFragment,
    account: CachedAccount?
) : PlayerSectionAdapter(account!!, ShortlistPlayer.getPlayerFactory(), fragment) {

    /**
     * Any stored key, even with a null value, stops further cache lookups for that person; a null
     * or empty value hides the subtitle.
     */
    val personSummaries = HashMap<String, String?>()
    /** In edit mode empty groups are shown too, so players can be moved into them. */
    var editMode: Boolean
        get() = showEmptySections
        set(value) { showEmptySections = value }
    fun setGroupsFromShortlist() {
        // Clearing first means a null shortlist or null groups leaves the adapter empty rather
        // than stale.
        sections.clear()
        fragment.editedShortlist?.let { tempShortList ->
            if (tempShortList.groups != null) {
                sections.addAll(tempShortList.groups)
            }
        }
        updatePositions()
    }

    override fun onBindViewHolder(holder: l0_2, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ShortlistPlayerViewHolder) {
            val groupHolder: ShortlistPlayerViewHolder = holder
            // Assumes the super call has bound a player with a non-null personId.
            val player = groupHolder.boundPlayer!!
            val personId = player.personId
            val summary = getPersonSummary(personId!!)
            val subtitleView = groupHolder.subtitleView
            var show = false
            if (summary != null) {
                val length = summary.length
                if (length > 0) {
                    show = true
                    subtitleView.text = summary
                }
            }
            // Recycled rows keep old text, so hiding the view for a missing or empty summary is
            // what keeps a previous subtitle from showing.
            if (show) {
                subtitleView.visibility = View.VISIBLE
            } else {
                subtitleView.visibility = View.GONE
            }
        }
    }

    override fun addPlayer(section: PlayerSection<*>?, player: SearchPlayer?) {
        super.addPlayer(section, player)
        val fragment = fragment
        if (player != null) {
            // Stores the subtitle right away so binding the new row needs no cache lookup.
            personSummaries[player.personId] = fragment.formatPlayerSubtitle(player)
        }
        fragment.updateEditStates()
    }

    init {
        // Empty groups stay hidden until editMode is switched on.
        showEmptySections = false
    }

    override fun createItemViewHolder(itemView: View, itemType: Int): l0_2 {
        val fragment: ShortlistGroupsFragment = fragment
        // Throws if editedShortlist is null; read-only shortlists get holders with note and
        // display dialogs, editable ones get PlayerFavoriteFragment.
        if (!fragment.editedShortlist!!.editable) {
            return ShortlistPlayerViewHolder(
                itemView,
                account,
                fragment,
                true,
                PlayerNoteDialogRef(fragment),
                PlayerDisplayDialogRef(fragment)
            )
        }
        return PlayerFavoriteFragment(this, itemView, fragment)
    }

    override fun getContentItemType(position: Int): Int {
        return 2131493074
    }

    /**
     * Example: section S has its header at index 4, sectionParam is S and originalPosition is 5,
     * so 4 == 5 - 1 and the section at index 3 is returned. At index 0 there is nothing above, so
     * S is kept.
     */
    fun findSectionForPosition(
        sectionParam: PlayerSection<*>?,
        originalPosition: Int,
        index: Int
    ): PlayerSection<Player<*>> {
        // A header of the same section directly before the original position
        // resolves to the section above it.
        var section = getSection(index)
        if (isSectionHeader(index)) {
            if (section === sectionParam && index == originalPosition - 1) {
                if (index > 0) {
                    section = getSection(index - 1)
                }
            }
        }
        return section!!
    }

    fun getPersonSummary(personId: String): String? {
        var result: String? = null
        val summaries = personSummaries
        if (!summaries.containsKey(personId)) {
            val account = account
            // On a cache miss this method stores nothing, so each bind repeats the lookup and
            // enqueues another request with 4.
            val player: DetailedPlayer? =
                DetailedPlayerCacheKey.getCached(account, personId).get() as DetailedPlayer?
            if (player != null) {
                // Stored under the cached player's personId, which the check below reads back by
                // the requested personId.
                personSummaries[player.personId] = fragment.formatPlayerSubtitle(
                    player
                )
                ServerRequest(account, personId).enqueue(1.toByte())
            } else {
                ServerRequest(account, personId).enqueue(4.toByte())
            }
        }
        if (summaries.containsKey(personId)) {
            result = summaries[personId]
        }
        return result
    }
}
