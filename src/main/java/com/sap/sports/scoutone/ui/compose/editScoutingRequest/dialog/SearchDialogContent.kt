/*
 * Embeds a classic Android View in Compose. invoke hands AndroidView a SearchViewFactory built
 * from the five stored values, and AndroidView calls that factory with a Context to create the
 * view.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.account2.CachedAccount
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.person.SearchPlayer
import launcher.ResultLauncher

internal class SearchDialogContent(
    private val account: CachedAccount,
    private val playerCallbackRegister: PlayerListenerHost,
    private val createPlayerLauncher: ResultLauncher,
    private val onDismiss: () -> Unit,
    private val onSearchSelected: (SearchPlayer) -> Unit,
) {
    /**
     * Only factory is given and there is no update block. The view is built once, when it is
     * created, so values passed to a later SearchDialogContent do not reach a view that already
     * exists.
     */
    @Composable
    operator fun invoke() = AndroidView(
        factory = SearchViewFactory(
            account = account,
            playerCallbackRegister = playerCallbackRegister,
            createPlayerLauncher = createPlayerLauncher,
            onDismiss = onDismiss,
            onSearchSelected = onSearchSelected,
        ),
    )
}
