package com.sap.sports.scoutone.application.fragment

import com.sap.sports.scoutone.person.ShortlistPlayer

/**
 * Forwards a player and its list position to openDialog on the fragment.
 */
internal class PlayerNoteDialogRef(private val receiver: ShortlistGroupsFragment) : Function2<ShortlistPlayer, Int, Unit> {
    override fun invoke(player: ShortlistPlayer, position: Int) {
        receiver.openDialog(player, position)
    }
}
