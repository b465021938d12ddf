/*
 * Closes the player display dialog by setting displayDialogVisible to false.
 */
package com.sap.sports.scoutone.application.fragment

internal class DisplayDialogClose(private val receiver: ShortlistGroupsFragment) : () -> Unit {
    override fun invoke() {
        receiver.displayDialogVisible.value = false
    }
}
