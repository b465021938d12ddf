package com.sap.sports.scoutone.application.fragment

import android.view.View
import app.eventlist.ClickDispatcher
import com.sap.sports.scoutone.person.ShortlistPlayer
import com.sap.sports.scoutone.person.ShortlistPlayerViewHolder

/**
 * Player row of an editable shortlist. Its comment button opens the note dialog, the favourite
 * icon toggles the player's favourite flag (ClickDispatcher kind 24).
 */
class PlayerFavoriteFragment(
    val adapter: ShortlistGroupsAdapter,
    itemView: View,
    fragment: ShortlistGroupsFragment
) : ShortlistPlayerViewHolder(
    itemView,
    adapter.account,
    fragment,
    false,
    EditablePlayerNoteDialogRef(fragment),
    EditablePlayerDisplayDialogRef(fragment)
) {
    /** The player bound to this row; null before the first bind. */
    val selectedPlayer: ShortlistPlayer?
        get() = boundPlayer

    init {
        favoriteIcon.setOnClickListener(ClickDispatcher(24, this))
    }
}
