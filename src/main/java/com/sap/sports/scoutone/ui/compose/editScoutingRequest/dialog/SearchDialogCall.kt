/*
 * Holds the arguments for a SearchDialog and renders it when invoked, passing the account, both
 * callbacks, the listener host and the launcher through unchanged.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.account2.CachedAccount
import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.person.SearchPlayer
import launcher.ResultLauncher

internal class SearchDialogCall(
    private val account: CachedAccount,
    private val onSearchSelected: (SearchPlayer) -> Unit,
    private val onDismiss: () -> Unit,
    private val playerCallbackRegister: PlayerListenerHost,
    private val createPlayerLauncher: ResultLauncher,
) {
    /**
     * Arguments are passed by name, so each value reaches the right parameter even though the
     * constructor order here differs from SearchDialogBody's.
     */
    @Composable
    operator fun invoke() = SearchDialog(
        account = account,
        onSearchSelected = onSearchSelected,
        onDismiss = onDismiss,
        playerCallbackRegister = playerCallbackRegister,
        createPlayerLauncher = createPlayerLauncher,
    )
}
