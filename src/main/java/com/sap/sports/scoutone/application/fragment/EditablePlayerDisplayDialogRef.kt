/*
 * Function object that forwards a shortlist player to the fragment's openDisplayDialog, for use as
 * a callback.
 */
package com.sap.sports.scoutone.application.fragment

import com.sap.sports.scoutone.person.ShortlistPlayer

internal class EditablePlayerDisplayDialogRef(private val receiver: ShortlistGroupsFragment) : (ShortlistPlayer) -> Unit {
    override fun invoke(player: ShortlistPlayer) {
        receiver.openDisplayDialog(player)
    }
}
